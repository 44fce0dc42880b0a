package eltafen.max.hdvideoplayer.VideoPlayer.Ads;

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

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import appopen.OnSplashAdFinishedListener;
import appopen.SplashAppOpenCallback;
import appopen.SplashAppOpenManager;

import e7.g1_2;

import g3.d_2;

import h3.f_2;
import h3.j_2;

import helpers.AdUtils;
import helpers.DownloadErrorListener;
import helpers.DownloadSuccessListener;
import helpers.DownloadTrackRequest;
import helpers.RemoteConfigCompleteListener;
import helpers.SplashInterstitialCallback;

import i.h_2;

import m8.l_2;

import w6.n_2;

import xb.m_2;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.Guide.All_Guides;
import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;
import eltafen.max.hdvideoplayer.VideoPlayer.Language.FirstSelect_Language;
import eltafen.max.hdvideoplayer.VideoPlayer.PlyerView.service.MyService;

/**
 * Launch screen. On the first run it sends a one-time tracking request and sets up Remote Config.
 * After 3 s it shows a splash interstitial or app open ad, or moves on directly.
 */
public class SplashActivity extends h_2 {
    public static SplashAppOpenManager appOpenLoader;
    /**
     * Static, so the delayed task can hand it to SplashAppOpenManager.
     */
    public static SplashActivity instance;
    public f7.a_2 adManager;
    public xb.c_2 remoteConfig;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_splash);

        n_2.a(this, new b7.b_2() {

            @Override
            public void a(b7.a_2 initializationStatus) {
            }
        });
        try {
            startService(new Intent(this, MyService.class));
        } catch (RuntimeException unused) {
        }

        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Defaults to true, so this block runs only until the flag below is stored as false.
        if (prefs.getBoolean("FIRST_APP", true)) {
            String URL = "http://stats.example/services/update_app_download_service.php";
            DownloadSuccessListener callback = new DownloadSuccessListener(this);
            DownloadErrorListener errorCallback = new DownloadErrorListener(this);
            g3.n_2 stringRequest = new DownloadTrackRequest(this, 1, URL,
                    callback, errorCallback
            );

            // Starts a fresh request queue and enqueues the request
            h3.a_2 network = new h3.a_2(new f_2());
            Context applicationContext = getApplicationContext();
            j_2 cacheDirSupplier = new j_2(applicationContext);
            g3.o_2 requestQueue = new g3.o_2(new h3.c_2(cacheDirSupplier), network);
            d_2 cacheDispatcher = requestQueue.i;
            // Any dispatcher threads the queue already holds are flagged and interrupted before
            // replacements start, so only one set runs per queue.
            if (cacheDispatcher != null) {
                cacheDispatcher.v = true;
                cacheDispatcher.interrupt();
            }
            for (g3.j_2 networkDispatcher : requestQueue.h) {
                if (networkDispatcher != null) {
                    networkDispatcher.v = true;
                    networkDispatcher.interrupt();
                }
            }
            (requestQueue.i = new d_2(requestQueue.c, requestQueue.d, requestQueue.e, requestQueue.g)).start();
            // One worker is started per slot of h, so the array length fixes the worker count.
            for (int index = 0; index < requestQueue.h.length; index++) {
                g3.j_2 networkDispatcher = new g3.j_2(requestQueue.d, requestQueue.f, requestQueue.e, requestQueue.g);
                requestQueue.h[index] = networkDispatcher;
                networkDispatcher.start();
            }
            stringRequest.x = requestQueue;
            synchronized (requestQueue.b) {
                requestQueue.b.add(stringRequest);
            }
            // Taken from the queue's atomic counter, so each request gets a distinct, increasing
            // number.
            stringRequest.w = requestQueue.a.incrementAndGet();
            stringRequest.d("add-to-queue");
            requestQueue.a(stringRequest, 0);
            if (!stringRequest.y) {
                requestQueue.d.add(stringRequest);
            } else {
                requestQueue.c.add(stringRequest);
            }
            prefsEditor.putBoolean("FIRST_APP", false);
            // commit writes synchronously. The flag is cleared once the request is queued,
            // whatever the response.
            prefsEditor.commit();
        }

        // If Remote Config setup throws, navigation starts at once. The delayed task below is
        // still posted afterwards.
        try {
            ba.d_2 firebaseApp = ba.d_2.b();
            firebaseApp.a();
            remoteConfig = ((m_2) firebaseApp.d.b(m_2.class)).b("firebase");
            xb.h_2.b_2 configSettings = new xb.h_2.b_2();
            configSettings.a(0L);
            xb.h_2 settings = new xb.h_2(configSettings, null);
            xb.c_2 config = remoteConfig;
            l_2.c(config.b, new xb.a_2(config, settings));
            remoteConfig.a().b(this, new RemoteConfigCompleteListener(this));
        } catch (Exception e) {
            openNextScreen();
            Log.d("SPLASHLOG", "Exception: " + e.getMessage());
        }
        // After 3000 ms, an ad path is taken only when online with the ad status "on". Every other
        // case reaches openNextScreen at the end.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (AdUtils.isOnline(SplashActivity.this) && AdUtils.getAdStatus(SplashActivity.this).equalsIgnoreCase("on")) {
                    Context context = SplashActivity.this;
                    String splashInter = "false";
                    try {
                        // Only "true", ignoring case, selects the interstitial path. A failed read
                        // keeps "false".
                        splashInter = context.getSharedPreferences("Is_Splash_Inter", 0).getString("color", "false");
                    } catch (Exception unused) {
                    }
                    boolean showInterstitial = splashInter.equalsIgnoreCase("true");
                    String adUnitId = "";
                    if (showInterstitial) {
                        String getappOpenAd_id = "";
                        try {
                            getappOpenAd_id = context.getSharedPreferences("Ads1_Appopen_Splash", 0).getString("color", "");
                        } catch (Exception unused) {
                        }
                        // The interstitial path requires a non-empty app-open id, although it
                        // loads the interstitial id. With an empty id it falls through to
                        // openNextScreen.
                        if (!getappOpenAd_id.equals("")) {
                            SplashActivity splashActivity = SplashActivity.this;
                            w6.f_2.a_2 adRequestBuilder = new w6.f_2.a_2();
                            w6.f_2 request = new w6.f_2(adRequestBuilder);
                            try {
                                adUnitId = splashActivity.getSharedPreferences("Ads1_Inter_Splash", 0).getString("color", "");
                            } catch (Exception unused) {
                            }
                            f7.a_2.a(splashActivity, adUnitId, request, new SplashInterstitialCallback(splashActivity));
                            // Returns without navigating; SplashInterstitialCallback takes over
                            // from here.
                            return;
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        // Created once and then reused through the static field on later splashes.
                        if (SplashActivity.appOpenLoader == null) {
                            SplashActivity.appOpenLoader = new SplashAppOpenManager(SplashActivity.instance);
                        }
                        SplashAppOpenManager loader = SplashActivity.appOpenLoader;
                        try {
                            adUnitId = context.getSharedPreferences("Ads1_Appopen_Splash", 0).getString("color", "");
                        } catch (Exception unused) {
                        }
                        OnSplashAdFinishedListener finishedListener = new OnSplashAdFinishedListener() {
                            public void onAdFinished(boolean success) {
                                SplashActivity.this.openNextScreen();
                            }
                        };
                        // Replaced on every run, so the finish goes to this splash's
                        // openNextScreen whatever the success value.
                        loader.loadCallback = new SplashAppOpenCallback(loader, finishedListener);
                        Log.d("ORANGEE", "fetchAd: ");
                        SplashActivity loaderActivity = loader.activity;
                        Log.d("NPA", "false");
                        // Portrait app open ad loaded through the ads SDK's remote ad manager
                        hq requestBuilder = new hq();
                        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                        iq adRequest = new iq(requestBuilder);
                        y6.a_2.a_3 loadCallback = loader.loadCallback;
                        s7.m_2.i(loaderActivity, "Context cannot be null.");
                        s7.m_2.i(adUnitId, "adUnitId cannot be null.");
                        z00 adapterCreator = new z00();
                        ss1 requestFactory = ss1.r;
                        try {
                            // keeps the RemoteException catch valid for the remote calls below
                            if (false) {
                                throw (RemoteException) null;
                            }
                            fn adSize = fn.F();
                            xn clientApi = zn.f.b;
                            to remoteAdManager = (to) new rn(clientApi, loaderActivity, adSize, adUnitId, adapterCreator).d(loaderActivity, false);
                            ln orientation = new ln(1);
                            if (remoteAdManager != null) {
                                remoteAdManager.G1(orientation);
                                remoteAdManager.E2(new ai(loadCallback, adUnitId));
                                remoteAdManager.f3(requestFactory.a(loaderActivity, adRequest));
                            }
                            // Both exits return without navigating. Moving on depends on the load
                            // callback; after a RemoteException nothing navigates here.
                            return;
                        } catch (RemoteException e) {
                            g1_2.l("#007 Could not call remote method.", e);
                            return;
                        }
                    }
                }
                SplashActivity.this.openNextScreen();

            }
        }, 3000L);

    }


    /**
     * With the splash flag "true" and no language chosen, opens the language screen. Otherwise,
     * remote flag "true" with the guide unfinished opens the guides. All other cases open home.
     * This activity is not finished here.
     */
    public void openNextScreen() {

        if (AdUtils.getSplashFlag(SplashActivity.this).equalsIgnoreCase("true")) {
            if (!AdUtils.isLanguageSelected(SplashActivity.this)) {
                startActivity(new Intent(SplashActivity.this, FirstSelect_Language.class));
            } else {
                if (AdUtils.getRemoteFlag(SplashActivity.this).equalsIgnoreCase("true")) {
                    if (!AdUtils.isGuideCompleted(SplashActivity.this)) {
                        startActivity(new Intent(SplashActivity.this, All_Guides.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                }
            }
        } else {
            if (AdUtils.getRemoteFlag(SplashActivity.this).equalsIgnoreCase("true")) {
                if (!AdUtils.isGuideCompleted(SplashActivity.this)) {
                    startActivity(new Intent(SplashActivity.this, All_Guides.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                }
            } else {
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            }
        }

    }
}
