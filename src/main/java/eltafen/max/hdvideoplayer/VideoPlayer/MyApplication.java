package eltafen.max.hdvideoplayer.VideoPlayer;

import a8.ai;
import a8.fn;
import a8.hq;
import a8.iq;
import a8.ln;
import a8.rn;
import a8.ss1;
import a8.to;
import a8.xn;
import a8.z00;
import a8.zn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import e7.g1_2;

import helpers.AdUtils;

import j1.e_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import s7.m_2;

import w6.l_2;
import w6.n_2;

import eltafen.max.hdvideoplayer.VideoPlayer.Ads.SplashActivity;

/**
 * Process-wide hook. It records the started activity through the activity lifecycle callbacks. On
 * each ON_START passed in by MyApplication_LifecycleAdapter, it may show or preload an app open
 * ad.
 */
public class MyApplication extends Application implements
        Application.ActivityLifecycleCallbacks, e_2 {
    public AppOpenAdManager appOpenAdManager;
    /**
     * Static pool shared by the whole process, capped at five threads.
     */
    public static Executor executor = Executors.newFixedThreadPool(5);
    /**
     * Defaults to 0, which takes the ad branch in onMoveToForeground. The value 1 skips ads there.
     */
    public static int adMode;
    public Activity currentActivity;
    public static SharedPreferences defaultPrefs;
    public static SharedPreferences equalizerPrefs;


    /**
     * While an ad is showing, later activities are not recorded, so currentActivity keeps pointing
     * at the activity the ad was shown over.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    /**
     * Application.onCreate finishes before any activity starts, so onActivityStarted still finds
     * appOpenAdManager even though it is created after the callbacks are registered.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);

        n_2.a(this, new b7.b_2() {
            @Override
            public void a(b7.a_2 initializationStatus) {
            }
        });
        ProcessLifecycleOwner.z.w.a(this);
        appOpenAdManager = new AppOpenAdManager();
        // A builder with no detections, so this policy replaces any earlier VM policy with one
        // that checks nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        equalizerPrefs = getSharedPreferences("Equalizers", 0);
    }

    /**
     * Nothing is shown while the splash is current, when adMode is 1, when ads are disabled, or
     * when the ad status is not "on". If no ad is cached, this only starts a load, so a later
     * ON_START can show it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        if (!(currentActivity instanceof SplashActivity)) {
            if (adMode == 1) {
                Log.d("ORANGEE", "YES");

            } else {
                Log.d("ORANGEE", "NO");
                if (AdUtils.adsDisabled) {
                    return;
                }
                if (AdUtils.getAdStatus(this).equalsIgnoreCase("on")) {
                    AppOpenAdManager manager = this.appOpenAdManager;
                    Activity activity = this.currentActivity;
                    AppOpenShowListener showListener = new AppOpenShowListener(manager);
                    if (!manager.isShowingAd) {
                        y6.a_2 ad = manager.appOpenAd;
                        if (ad == null) {
                            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                            // Loading needs three things: a connection, the status "on", and a
                            // non-empty unit id.
                            if (AdUtils.isOnline(activity) && AdUtils.getAdStatus(activity).equalsIgnoreCase("on")
                                    && !AdUtils.getAdUnitId(activity).equals("")) {
                                manager.loadAd(activity);
                            }
                        } else {
                            ad.a(new AppOpenContentCallback(manager, showListener, activity));
                            // Set before the ad is shown, so activities started meanwhile do not
                            // replace currentActivity and a second ON_START cannot show it again.
                            manager.isShowingAd = true;
                            manager.appOpenAd.b(activity);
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
     * Holds at most one cached ad. isLoading stops overlapping requests.
     */
    public class AppOpenAdManager {

        public y6.a_2 appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowingAd = false;

        public AppOpenAdManager() {
        }

        public final void loadAd(Context context) {

            // Returns early while a request is pending or an ad is already cached.
            if (isLoading || appOpenAd != null) {
                return;
            }
            String unit_id = AdUtils.getAdUnitId(context);
            isLoading = true;
            hq requestBuilder = new hq();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            iq adRequest = new iq(requestBuilder);

            y6.a_2.a_3 loadCallback =
                    new y6.a_2.a_3() {

                        @Override
                        public void b(y6.a_2 ad) {
                            appOpenAd = ad;
                            isLoading = false;
                            Log.d("AppOpenAdManager", "onAdLoaded.");


                        }


                        @Override
                        public void a(l_2 loadAdError) {
                            // Both callbacks clear isLoading, so a failed load does not block
                            // later attempts.
                            isLoading = false;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.a);
                        }
                    };
            // Portrait app open ad loaded through the ads SDK's remote ad manager
            m_2.i(context, "Context cannot be null.");
            m_2.i(unit_id, "adUnitId cannot be null.");
            z00 adapterCreator = new z00();
            ss1 requestFactory = ss1.r;
            try {
                // keeps the RemoteException catch valid for the remote calls below
                if (false) {
                    throw (RemoteException) null;
                }
                fn adSize = fn.F();
                xn clientApi = zn.f.b;
                to remoteAdManager = (to) new rn(clientApi, context, adSize, unit_id, adapterCreator).d(context, false);
                ln orientation = new ln(1);
                if (remoteAdManager != null) {
                    remoteAdManager.G1(orientation);
                    remoteAdManager.E2(new ai(loadCallback, unit_id));
                    remoteAdManager.f3(requestFactory.a(context, adRequest));
                }
            } catch (RemoteException e) {
                g1_2.l("#007 Could not call remote method.", e);
            }


        }


    }

}
