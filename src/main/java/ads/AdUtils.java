package ads;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Locale;

import rd.NativeAdListener;
import rd.NativeAdLoadCallback;

/**
 * The VideoPlayer screens' ad and first-run switches. Remote values are read where
 * helpers.RemoteConfigCompleteListener stores them: one preferences file per value, key "color".
 * Flags the app sets itself live in preferences too. With nothing stored, ads are off, flags are
 * off and ids are empty.
 */
public class AdUtils {
    /**
     * Shared slots: the guide's interstitial and the preloaded native ad.
     */
    public static InterstitialAd interstitialAd;
    public static NativeAd nativeAd;
    public static boolean adLoaded;
    /**
     * Stays false unless something turns ads off for the whole process.
     */
    public static boolean adsDisabled;

    /**
     * Reads the key "color" from the preferences file named by name. Any exception during the read
     * returns defaultValue instead of propagating, for example a non-string stored under that key.
     */
    public static String getRemoteValue(Context context, String name, String defaultValue) {
        try {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString("color", defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isOnline(Context context) {
        // A null service or no active network both count as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isConnected reports a link, not that data gets through it.
        return info != null && info.isConnected();
    }

    /** "on" when ads are shown. */
    public static String getAdStatus(Context context) {
        // isTimeToShowAd compares with equalsIgnoreCase, so "ON" also counts there.
        return getRemoteValue(context, "Ads_Status", "off");
    }

    /** "true" when the splash opens the language screen first. */
    public static String getSplashFlag(Context context) {
        return getRemoteValue(context, "Is_Splash_Language", "false");
    }

    /** "true" when the guide screens are shown. */
    public static String getGuideScreenStatus(Context context) {
        return getRemoteValue(context, "Is_Guide_Screen", "false");
    }

    /** "true" when the home drawer offers the language screen. */
    public static String getLanguageStatus(Context context) {
        return getRemoteValue(context, "Is_Language", "false");
    }

    /** "true" when the app asks for a rating. */
    public static String getRateStatus(Context context) {
        return getRemoteValue(context, "Is_Rate", "false");
    }

    public static String getInterstitialAdId(Context context) {
        // The ad unit ids are empty when nothing is stored. They are read on every call, so a
        // newly stored value applies to the next load.
        return getRemoteValue(context, "Ads1_Inter", "");
    }

    /** The app-open unit id used when the app comes to the foreground. */
    public static String getAppOpenAdUnitId(Context context) {
        return getRemoteValue(context, "Ads1_Appopen", "");
    }

    public static String getNativeId(Context context) {
        return getRemoteValue(context, "Ads1_Native", "");
    }

    public static String getGuideAdUnit(Context context) {
        return getRemoteValue(context, "Ads1_Native_Guide", "");
    }

    public static String getLanguageAdUnit(Context context) {
        return getRemoteValue(context, "Ads1_Native_Language", "");
    }

    public static String getBannerAdUnit(Context context) {
        return getRemoteValue(context, "Ads1_Banner_Language", "");
    }

    /**
     * The app's own flags below default to false, so a fresh install reads as language not chosen,
     * guide not done and not rated.
     */
    public static boolean isLanguageSelected(Context context) {
        return context.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE).getBoolean("IS_LANGUAGE_SET", false);
    }

    public static void setLanguageSet(Context context, boolean set) {
        context.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE).edit().putBoolean("IS_LANGUAGE_SET", set).apply();
    }

    public static boolean isGuideDone(Context context) {
        return context.getSharedPreferences("GUIDE", Context.MODE_PRIVATE).getBoolean("IS_GUIDE_DONE", false);
    }

    public static void setGuideCompleted(Context context, boolean completed) {
        context.getSharedPreferences("GUIDE", Context.MODE_PRIVATE).edit().putBoolean("IS_GUIDE_DONE", completed).apply();
    }

    /**
     * The guide flag (FIRSTRATE, IS_GUIDE, also read by the VideoPlayer home): set when the last
     * guide page was reached without an ad, so an ad is due the next time, while ads are on.
     */
    public static boolean isTimeToShowAd(Context context) {
        // Both conditions must hold. Turning ads off hides a pending guide flag without clearing
        // it, so it counts again once ads are back on.
        return getAdStatus(context).equalsIgnoreCase("on")
                && context.getSharedPreferences("FIRSTRATE", Context.MODE_PRIVATE).getBoolean("IS_GUIDE", false);
    }

    public static void setGuideFlag(Context context, boolean flag) {
        context.getSharedPreferences("FIRSTRATE", Context.MODE_PRIVATE).edit().putBoolean("IS_GUIDE", flag).apply();
    }

    public static boolean isRated(Context context) {
        return context.getSharedPreferences("RATE", Context.MODE_PRIVATE).getBoolean("IS_RATED", false);
    }

    public static void setRated(Context context, boolean rated) {
        context.getSharedPreferences("RATE", Context.MODE_PRIVATE).edit().putBoolean("IS_RATED", rated).apply();
    }

    /**
     * Applies a language code to the process and to the context's resources.
     */
    public static void setLocale(Context context, String lan) {
        // The code is taken as the language only, as in "en", with no region.
        Locale locale = new Locale(lan);
        // setDefault changes the default locale for the whole process, not only for this context.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Preloads a native ad into nativeAd.
     */
    public static void loadNativeAd(Context context) {
        // Loading is asynchronous, so nativeAd is still unchanged when this method returns.
        AdLoader adLoader = new AdLoader.Builder(context, getNativeId(context))
                .forNativeAd(new NativeAdLoadCallback())
                .withAdListener(new NativeAdListener())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the preloaded native ad in nativeDetail; without one the ad area shrinks to its
     * content. The shimmer is hidden either way.
     */
    public static void showNativeAd(Context context, FrameLayout nativeDetail, RelativeLayout addContainer,
                                    LinearLayout bannerNative, FrameLayout shimmer) {
        // This method does not clear nativeAd, so the next call can place the same ad again.
        if (nativeAd != null) {
            NativeAdView adView = new NativeAdView(context);
            adView.setNativeAd(nativeAd);
            // Clearing first makes a repeat call replace the ad view rather than stack a second
            // one.
            nativeDetail.removeAllViews();
            nativeDetail.addView(adView);
            // The banner placeholder is hidden only when a native ad is shown.
            bannerNative.setVisibility(View.GONE);
        } else {
            // Fresh LayoutParams replace any rules or margins the container had in its
            // RelativeLayout parent.
            addContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        shimmer.setVisibility(View.GONE);
    }
}
