/*
 * Application object that keeps track of the foreground activity and shows an app open ad when the
 * process comes back to the foreground. onCreate registers it for activity callbacks and, through
 * ProcessLifecycleOwner, for ON_START, which reaches onMoveToForeground. onActivityStarted records
 * the latest started activity unless an ad is up; onMoveToForeground then shows the cached ad from
 * AppOpenAdManager over that activity or starts a load. After each show, AppOpenContentCallback
 * clears the cached ad and loads the next one. Shared preferences and a thread pool are also held
 * in static fields for the whole process.
 */
package eltafen.max.hdvideoplayer.VideoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ads.AdUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import eltafen.max.hdvideoplayer.VideoPlayer.Ads.SplashActivity;

public class MyApplication extends Application implements
        Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Holds the one cached app open ad and the loading and showing flags that every ad path in
     * this class reads.
     */
    public AppOpenAdManager appOpenAdManager;
    /**
     * Fixed pool of five threads, shared across the process through this static field.
     */
    public static Executor executor = Executors.newFixedThreadPool(5);
    /**
     * When 1, onMoveToForeground shows and loads nothing; any other value allows the ad path.
     */
    public static int externalAction;
    /**
     * The activity an ad is shown over or loaded with; left unchanged while an ad is showing, so
     * the full-screen ad's own activity does not replace it.
     */
    public Activity currentActivity;
    public static SharedPreferences defaultPrefs;
    public static SharedPreferences equalizerPrefs;


    @Override
    public void onActivityStarted(Activity activity) {
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so activity starts are recorded from the beginning.
        registerActivityLifecycleCallbacks(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Process ON_START fires when the app comes back from the background, and is routed to
        // onMoveToForeground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
        // A policy built with no checks replaces any StrictMode VM policy set earlier.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        equalizerPrefs = getSharedPreferences("Equalizers", MODE_PRIVATE);
    }

    /**
     * Nothing is shown while the splash is current, when externalAction is 1, when ads are
     * disabled, or when the ad status is not "on". If no ad is cached, this only starts a load, so
     * a later ON_START can show it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // The splash loads its own ad, so no app open ad is shown over it.
        if (!(currentActivity instanceof SplashActivity)) {
            if (externalAction == 1) {
                Log.d("ORANGEE", "YES");

            } else {
                Log.d("ORANGEE", "NO");
                if (AdUtils.adsDisabled) {
                    return;
                }
                if (AdUtils.getAdStatus(this).equalsIgnoreCase("on")) {
                    // Made for each foreground event and held only by the content callback.
                    AppOpenShowListener showListener = new AppOpenShowListener(appOpenAdManager);
                    if (!appOpenAdManager.isShowingAd) {
                        AppOpenAd ad = appOpenAdManager.appOpenAd;
                        // No cached ad: start a load for a later foreground event, but only when
                        // online, ads are on for this activity and an app open unit id is set.
                        if (ad == null) {
                            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                            if (AdUtils.isOnline(currentActivity) && AdUtils.getAdStatus(currentActivity).equalsIgnoreCase("on")
                                    && !AdUtils.getAppOpenAdUnitId(currentActivity).equals("")) {
                                appOpenAdManager.loadAd(currentActivity);
                            }
                        } else {
                            ad.setFullScreenContentCallback(new AppOpenContentCallback(appOpenAdManager, showListener, currentActivity));
                            // Set before show so onActivityStarted stops updating currentActivity,
                            // and a second ON_START shows nothing until the callback clears the
                            // flag.
                            appOpenAdManager.isShowingAd = true;
                            appOpenAdManager.appOpenAd.show(currentActivity);
                        }
                    }
                }
            }
        } else {
            Log.d("ORANGEE", "YES");

        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }


    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public interface MarkerCallback {
    }

    /**
     * Handed to the ad's content callback; nothing waits for the show to end.
     */
    public class AppOpenShowListener implements MarkerCallback {
        public final AppOpenAdManager manager;

        public AppOpenShowListener(AppOpenAdManager manager) {
            this.manager = manager;
        }
    }

    /**
     * After the app open ad, shown or not, the manager lets go of it and loads the next one.
     */
    public class AppOpenContentCallback extends FullScreenContentCallback {
        public final AppOpenAdManager manager;
        public final AppOpenShowListener showListener;
        public final Activity activity;

        public AppOpenContentCallback(AppOpenAdManager manager, AppOpenShowListener showListener, Activity activity) {
            this.manager = manager;
            this.showListener = showListener;
            this.activity = activity;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Cleared first because loadAd returns early while an ad is cached; without this the
            // next load would never start.
            manager.appOpenAd = null;
            manager.isShowingAd = false;
            // Loads with the activity captured when this ad was shown.
            manager.loadAd(activity);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            manager.appOpenAd = null;
            manager.isShowingAd = false;
            manager.loadAd(activity);
        }
    }


    public class AppOpenAdManager {

        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowingAd = false;

        public AppOpenAdManager() {
        }

        /**
         * Returns early while a load is running or an ad is cached, so at most one ad is pending
         * or held at a time. isLoading is set before load and cleared on both outcomes; a failure
         * leaves appOpenAd null, so the next foreground event tries again.
         */
        public final void loadAd(Context context) {

            if (isLoading || appOpenAd != null) {
                return;
            }
            String unit_id = AdUtils.getAppOpenAdUnitId(context);
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Held until the next ON_START shows it.
                            appOpenAd = ad;
                            isLoading = false;
                            Log.d("AppOpenAdManager", "onAdLoaded.");


                        }


                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoading = false;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getCode());
                        }
                    };
            // Portrait app open ad loaded through the ads SDK's remote ad manager
            AppOpenAd.load(context, unit_id, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);


        }


    }

}
