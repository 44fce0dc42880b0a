/*
 * Runs a three-page onboarding guide and the ads around it, then hands off to HomeActivity.
 * onCreate applies the saved locale and wires the ViewPager to the dots, the skip text and the
 * next button. It also fills the ad area with a native ad, a medium-rectangle banner or nothing,
 * depending on connectivity, ad status and saved unit ids. Skip, and next on the last page when no
 * ad is due, end in openHome, either directly or after an interstitial. That interstitial is shown
 * from the static AdUtils.interstitialAd cache, or loaded first through GuideAdLoadCallback, and
 * it is cleared here once shown.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.Guide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import ads.AdUtils;
import ads.BannerAdListener;
import guide.GuidePagerAdapter;
import guide.GuideRunnable;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;

public class All_Guides extends AppCompatActivity {
    /**
     * Static, so it keeps its value across guide instances; onCreate replaces it with the stored
     * IS_GUIDE_SETTING value, using the current value (true on first load of the class) as the
     * default.
     */
    public static boolean isGuideSetting = true;

    public ViewPager viewPager;
    public DotsIndicator dotsIndicator;
    public LinearLayout nextLayout;
    public TextView skipText;
    /**
     * The "application" preferences file, read in onCreate for IS_GUIDE_SETTING.
     */
    public SharedPreferences prefs;
    public LinearLayout circularButtonLayout;
    public ImageView guideImage;
    public FrameLayout nativeAdContainer;
    public FrameLayout shimmerContainer;
    public RelativeLayout adContainer;
    public LinearLayout bannerNativeContainer;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The UI language code is stored under "lan" in the "NAME" preferences, with "en" as
        // default, and is passed to AdUtils.setLocale before the layout is set.
        SharedPreferences prefs_lang = getSharedPreferences("NAME", Context.MODE_PRIVATE);
        prefs_lang.edit();
        AdUtils.setLocale(All_Guides.this, prefs_lang.getString("lan", "en"));
        setContentView(R.layout.activity_allguide);
        // Dark status icons stay readable on the white bar set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.dotsIndicator = (DotsIndicator) findViewById(R.id.dot1);
        this.nextLayout = (LinearLayout) findViewById(R.id.rvnext);
        this.skipText = (TextView) findViewById(R.id.rvskip);
        this.guideImage = (ImageView) findViewById(R.id.imageview);
        this.circularButtonLayout = (LinearLayout) findViewById(R.id.circularbuttion);

        this. adContainer = findViewById(R.id.addcontain);
        nativeAdContainer = findViewById(R.id.native_detail);
         shimmerContainer = findViewById(R.id.fl_shimemr);
         bannerNativeContainer = findViewById(R.id.banner_native);



        this.prefs= getSharedPreferences("application", Context.MODE_PRIVATE);
        this.prefs.edit();
        isGuideSetting = this.prefs.getBoolean("IS_GUIDE_SETTING", isGuideSetting);
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(this);
        this.viewPager.setAdapter(guidePagerAdapter);
        this.dotsIndicator.setViewPager(this.viewPager);
        this.viewPager.setCurrentItem(0);
        this.skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
   // Skip never advances pages: with no interstitial id it goes straight home, with a cached ad it
   // shows it, and otherwise it loads one behind a loading dialog.
   if (!AdUtils.getInterstitialAdId(All_Guides.this).equals("")) {
                    if (AdUtils.interstitialAd != null) {
                        All_Guides.this.showInterstitial();
                    } else {
                        All_Guides.this.loadAndShowAd();
                    }

                } else {
                    All_Guides.this.openHome();
                }


            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 1 show the guide image and the skip text; page 2 is the last page
                // and hides skip with INVISIBLE, so it keeps its space in the layout.
                if (position == 0 || position == 1) {
                    All_Guides.this.circularButtonLayout.setVisibility(View.GONE);
                    All_Guides.this.guideImage.setVisibility(View.VISIBLE);
                    All_Guides.this.skipText.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    All_Guides.this.skipText.setVisibility(View.INVISIBLE);
                    // When an ad is due, the circular layout replaces the image and GuideRunnable
                    // is posted to run 3000 ms later, and the return skips the code below;
                    // otherwise the image stays and the guide flag is set to true.
                    if (AdUtils.isTimeToShowAd(All_Guides.this)) {
                        Log.d("TIGERR", "onPageSelected true: ");
                        All_Guides.this.circularButtonLayout.setVisibility(View.VISIBLE);
                        All_Guides.this.guideImage.setVisibility(View.GONE);
                        new Handler().postDelayed(new GuideRunnable(All_Guides.this), 3000);
                        return;
                    }
                    All_Guides.this.circularButtonLayout.setVisibility(View.GONE);
                    All_Guides.this.guideImage.setVisibility(View.VISIBLE);
                    AdUtils.setGuideFlag(All_Guides.this, true);
                    Log.d("TIGERR", "onPageSelected false: ");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        this.nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                All_Guides.this.onClick_whistle(view);
            }
        });

        // With a connection and ad status "on" (any case), the saved Is_Guide_Native value picks a
        // native ad ("true") or a banner; every other case, including a missing unit id, shrinks
        // adContainer to wrap its content. Example: online, status "ON", Is_Guide_Native "false"
        // and a non-empty Ads1_Banner_Guide id gives a MEDIUM_RECTANGLE banner.
        String guideNative = "false";
        if (AdUtils.isOnline(this)) {
            if (AdUtils.getAdStatus(this).equalsIgnoreCase("on")) {
                try {
                    // If the read throws, guideNative keeps "false" and the banner branch is
                    // taken.
                    guideNative = getSharedPreferences("Is_Guide_Native", Context.MODE_PRIVATE).getString("color", "false");
                } catch (Exception e) {
                }



                if (guideNative.equalsIgnoreCase("true")) {
                    if (!AdUtils.getGuideAdUnit(this).equalsIgnoreCase("")) {
                        // The return skips the shimmer hiding at the end, leaving the shimmer
                        // container to AdUtils.showNativeAd, which receives it.
                        AdUtils.showNativeAd(this, nativeAdContainer, adContainer, bannerNativeContainer, shimmerContainer);
                        return;
                    } else {
                        // Collapses the ad area when no unit id exists.
                        adContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                } else {
                    String bannerUnitId = "";
                    try {
                        // The banner unit id is stored under "color" in Ads1_Banner_Guide; an
                        // empty value means no banner.
                        bannerUnitId = getSharedPreferences("Ads1_Banner_Guide", Context.MODE_PRIVATE).getString("color", "");
                    } catch (Exception e) {
                    }
                    if (!bannerUnitId.equalsIgnoreCase("")) {

                        // Create a new ad view.
                        AdView adView = new AdView(this);
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        String adUnitId = "";
                        try {

                            // Read again from the same key, so the id set on the AdView is the one
                            // checked above.
                            adUnitId = getSharedPreferences("Ads1_Banner_Guide", Context.MODE_PRIVATE).getString("color", "");
                        } catch (Exception e) {
                        }

                        adView.setAdUnitId(adUnitId);

                        AdRequest adRequest = new AdRequest.Builder().build();


                        adView.loadAd(adRequest);

                        // The banner goes into bannerNativeContainer and its listener also gets
                        // the shimmer; the return keeps the shimmer from being hidden below.
                        bannerNativeContainer.addView(adView);
                        adView.setAdListener(new BannerAdListener(shimmerContainer, bannerNativeContainer));
                        return;
                    } else {
                        adContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            } else {
                adContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

        } else {
            adContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Reached only when no ad was requested, so the shimmer placeholder is hidden.
        shimmerContainer.setVisibility(View.GONE);


    }
    /**
     * Loads an interstitial and leaves showing it to GuideAdLoadCallback, or goes home when
     * offline, when ads are off or when there is no interstitial id.
     */
    public void loadAndShowAd() {
        if (AdUtils.isOnline(this) && AdUtils.getAdStatus(this).equalsIgnoreCase("on")) {
            if (!AdUtils.getInterstitialAdId(this).equals("")) {
                // A full-screen, non-cancelable loading dialog blocks the guide until
                // GuideAdLoadCallback dismisses it on load or on failure.
                final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
                dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                InterstitialAd.load(this, AdUtils.getInterstitialAdId(this), new AdRequest.Builder().build(), new GuideAdLoadCallback(this,dialog));

            } else {
                openHome();
            }
        } else {
            openHome();
        }

    }



    /**
     * Back marks the guide not completed, and finishAffinity closes this activity together with
     * those below it in the task that share its affinity.
     */
    @Override
    public void onBackPressed() {
        AdUtils.setGuideCompleted(this, false);
        finishAffinity();
    }

    /**
     * Handles the next button. Before the last page it advances one page (0 to 1, 1 to 2). On page
     * 2, if an ad is due, it shows the circular layout for 3000 ms, then restores the image and
     * sets the guide flag to false. Otherwise it behaves like skip.
     */
    public void onClick_whistle(View view) {
        int currentItem = this.viewPager.getCurrentItem();
        if (this.viewPager.getCurrentItem() == 2) {
            if (AdUtils.isTimeToShowAd(this)) {
                this.circularButtonLayout.setVisibility(View.VISIBLE);
                this.guideImage.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        All_Guides.this.circularButtonLayout.setVisibility(View.GONE);
                        All_Guides.this.guideImage.setVisibility(View.VISIBLE);
                        AdUtils.setGuideFlag(All_Guides.this, false);
                    }
                }, 3000);
            } else if (!AdUtils.getInterstitialAdId(All_Guides.this).equals("")) {
                if (AdUtils.interstitialAd != null) {
                    showInterstitial();
                } else {
                    loadAndShowAd();
                }
            } else {
                openHome();
            }
        } else {
            this.viewPager.setCurrentItem(currentItem + 1);
        }
    }

    /**
     * Marks the guide completed, then starts HomeActivity; this activity is not finished here.
     */
    public void openHome() {
        AdUtils.setGuideCompleted(this, true);
        startActivity(new Intent(this, HomeActivity.class));
    }

/**
 * Shows the cached AdUtils.interstitialAd behind the same loading dialog used while loading, then
 * goes home when the ad is dismissed or fails to show.
 */
public void showInterstitial() {
    if (AdUtils.interstitialAd != null) {
        final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 1000 ms delay keeps the dialog visible first; showing happens only if the activity
        // is at least STARTED. The dialog closes either way, so a guide left in the meantime
        // comes back usable and its next tap shows the cached ad.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (All_Guides.this.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                    AdUtils.interstitialAd.show(All_Guides.this);
                }
                dialog.dismiss();
            }
        }, 1000);
    }
    // Registered right after the delayed show is posted, so it is in place before show() runs 1000
    // ms later.
    AdUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // Dismissal is moved onto the UI thread before HomeActivity is started.
            All_Guides.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    All_Guides.this.openHome();
                }
            });
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // A show failure goes home at once, so the guide does not wait on an ad that cannot
            // appear.
            All_Guides.this.openHome();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Clearing the shared field once the ad is shown makes the next skip or next tap load
            // a fresh ad through loadAndShowAd instead of reusing this one.
            AdUtils.interstitialAd = null;
        }
    });
}

}
