/*
 * Runs the launch screen: it starts the ads SDK and a setup service, reports the first launch
 * once, starts a Remote Config fetch, and after 3 s shows a splash ad or opens the next screen.
 * The delayed task decides from connectivity, ad status and the Is_Splash_Inter flag among a
 * splash interstitial, an app open ad on API 29 and up, or plain navigation. When an ad is loaded,
 * moving on is left to its callback: SplashInterstitialCallback or the OnSplashAdFinishedListener.
 * openNextScreen picks language selection, the guides or home from AdUtils flags and does not
 * finish the splash. onDestroy cancels the pending task and drops the shared app open loader.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.Ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import appopen.OnSplashAdFinishedListener;
import appopen.SplashAppOpenCallback;
import appopen.SplashAppOpenManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import ads.AdUtils;
import helpers.DownloadErrorListener;
import helpers.DownloadSuccessListener;
import helpers.DownloadTrackRequest;
import helpers.RemoteConfigCompleteListener;
import helpers.SplashInterstitialCallback;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.Guide.All_Guides;
import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;
import eltafen.max.hdvideoplayer.VideoPlayer.Language.FirstSelect_Language;
import eltafen.max.hdvideoplayer.service.SetupService;

public class SplashActivity extends AppCompatActivity {
    /**
     * Static so the delayed task can reuse it; created on first use in the app open branch and set
     * back to null in onDestroy.
     */
    public static SplashAppOpenManager appOpenLoader;
    /**
     * Points at the latest splash; the app open loader is built from it.
     */
    public static SplashActivity instance;
    public InterstitialAd interstitialAd;
    /**
     * Runs the 3 s delayed task; its callbacks are removed when the splash is destroyed.
     */
    public Handler handler = new Handler();
    public FirebaseRemoteConfig remoteConfig;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the delayed task can run, so a loader built there gets this activity.
        instance = this;
        setContentView(R.layout.activity_splash);

        // Initialization runs in the background; nothing here waits for it, and the empty listener
        // ignores the status.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // A RuntimeException from startService is swallowed so the splash still goes on.
        try {
            startService(new Intent(this, SetupService.class));
        } catch (RuntimeException unused) {
        }

        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // FIRST_APP defaults to true, so only the first launch posts the download report; the flag
        // is then stored as false.
        if (prefs.getBoolean("FIRST_APP", true)) {
            String URL = "http://stats.example/services/update_app_download_service.php";
            DownloadSuccessListener callback = new DownloadSuccessListener(this);
            DownloadErrorListener errorCallback = new DownloadErrorListener(this);
            Request<String> stringRequest = new DownloadTrackRequest(this, Request.Method.POST, URL,
                    callback, errorCallback
            );

            // The request queue sends the POST off the main thread and hands the outcome to the
            // two listeners; the flag below is cleared whether or not the request succeeds.
            Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
            prefsEditor.putBoolean("FIRST_APP", false);
            // commit writes at once, so the flag is stored before the splash goes on.
            prefsEditor.commit();
        }

        // If Remote Config setup throws, navigation starts at once, and the delayed task below is
        // not posted, so the next screen opens only once.
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
            // A 0 s minimum interval lets every launch fetch fresh values instead of using a
            // cached set.
            configSettings.setMinimumFetchIntervalInSeconds(0L);
            FirebaseRemoteConfigSettings settings = configSettings.build();
            remoteConfig.setConfigSettingsAsync(settings);
            // The fetched values go to RemoteConfigCompleteListener when the task ends; the
            // delayed task below does not wait for this task.
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigCompleteListener(this));
        } catch (Exception e) {
            openNextScreen();
            Log.d("SPLASHLOG", "Exception: " + e.getMessage());
            return;
        }
        // Runs on the main thread 3000 ms later, whatever state the Remote Config fetch is in by
        // then.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Offline, or with an ad status other than on (case ignored), both ad branches are
                // skipped and the last line navigates.
                if (AdUtils.isOnline(SplashActivity.this) && AdUtils.getAdStatus(SplashActivity.this).equalsIgnoreCase("on")) {
                    Context context = SplashActivity.this;
                    String splashInter = "false";
                    try {
                        // A missing flag or a failed read leaves false, which sends API 29 and up
                        // to the app open branch.
                        splashInter = context.getSharedPreferences("Is_Splash_Inter", MODE_PRIVATE).getString("color", "false");
                    } catch (Exception unused) {
                    }
                    boolean showInterstitial = splashInter.equalsIgnoreCase("true");
                    String adUnitId = "";
                    if (showInterstitial) {
                        String splashInterId = "";
                        try {
                            splashInterId = context.getSharedPreferences("Ads1_Inter_Splash", MODE_PRIVATE).getString("color", "");
                        } catch (Exception unused) {
                        }
                        // The interstitial path requires the non-empty interstitial id it loads.
                        // With an empty id it falls through to openNextScreen.
                        if (!splashInterId.equals("")) {
                            AdRequest request = new AdRequest.Builder().build();
                            try {
                                // Reads the same key as splashInterId, so adUnitId ends up as that
                                // non-empty id.
                                adUnitId = context.getSharedPreferences("Ads1_Inter_Splash", MODE_PRIVATE).getString("color", "");
                            } catch (Exception unused) {
                            }
                            // This branch returns, so moving on depends on what
                            // SplashInterstitialCallback does with the load result.
                            InterstitialAd.load(SplashActivity.this, adUnitId, request, new SplashInterstitialCallback(SplashActivity.this));
                            return;
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Created once per splash; onDestroy clears it, so a later splash does
                        // not load for a destroyed one.
                        if (SplashActivity.appOpenLoader == null) {
                            SplashActivity.appOpenLoader = new SplashAppOpenManager(SplashActivity.instance);
                        }
                        SplashAppOpenManager loader = SplashActivity.appOpenLoader;
                        try {
                            adUnitId = context.getSharedPreferences("Ads1_Appopen_Splash", MODE_PRIVATE).getString("color", "");
                        } catch (Exception unused) {
                        }
                        OnSplashAdFinishedListener finishedListener = new OnSplashAdFinishedListener() {
                            public void onAdFinished(boolean success) {
                                // The success flag is ignored, so the next screen opens whether
                                // the ad showed or not.
                                SplashActivity.this.openNextScreen();
                            }
                        };
                        // Stored on the loader before loading, so the loader and its callback
                        // refer to each other for this one load.
                        loader.loadCallback = new SplashAppOpenCallback(loader, finishedListener);
                        Log.d("ORANGEE", "fetchAd: ");
                        Log.d("NPA", "false");
                        // Portrait app open ad loaded through the ads SDK's remote ad manager
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                        AppOpenAd.load(loader.activity, adUnitId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loader.loadCallback);
                        // Moving on depends on the load callback.
                        return;
                    }
                }
                // Reached when offline, when ads are off, when the interstitial id is empty, or
                // below API 29 without the interstitial flag.
                SplashActivity.this.openNextScreen();

            }
        }, 3000L);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending 3 s task, so a splash closed early does not navigate afterwards.
        handler.removeCallbacksAndMessages(null);
        appOpenLoader = null;
    }


    /**
     * With the splash flag true and no language chosen, language selection opens first. In every
     * other case the guides open only when the guide screen status is true and the guide is not
     * done; otherwise home opens. Example: flag false, guide status true, guide done gives home.
     */
    public void openNextScreen() {

        // Compared ignoring case, so any value other than true skips the language check entirely.
        if (AdUtils.getSplashFlag(SplashActivity.this).equalsIgnoreCase("true")) {
            if (!AdUtils.isLanguageSelected(SplashActivity.this)) {
                startActivity(new Intent(SplashActivity.this, FirstSelect_Language.class));
            } else {
                if (AdUtils.getGuideScreenStatus(SplashActivity.this).equalsIgnoreCase("true")) {
                    if (!AdUtils.isGuideDone(SplashActivity.this)) {
                        startActivity(new Intent(SplashActivity.this, All_Guides.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                }
            }
        } else {
            if (AdUtils.getGuideScreenStatus(SplashActivity.this).equalsIgnoreCase("true")) {
                if (!AdUtils.isGuideDone(SplashActivity.this)) {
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
