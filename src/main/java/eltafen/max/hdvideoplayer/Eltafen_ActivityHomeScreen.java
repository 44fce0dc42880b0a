/*
 * Hosts the main screen: a toolbar, a navigation drawer whose selections switch the fragment in
 * R.id.container, and banner and interstitial ads. Even page ids (0, 2, 4) are paired with the
 * Facebook interstitial and odd ids (1, 3, 5) with the AdMob one. If the paired ad is loaded, it
 * is shown and the page change waits for that ad's dismiss or close callback, which reads the page
 * from ad_sr; otherwise the page switches at once. Back closes the drawer first, then leaves
 * either to AdActivityFirst or to the launcher.
 */
package eltafen.max.hdvideoplayer;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import eltafen.max.hdvideoplayer.app.SettingsActivity;
import eltafen.max.hdvideoplayer.fragment.Fragment_Favorite;
import eltafen.max.hdvideoplayer.fragment.MainCategories;
import eltafen.max.hdvideoplayer.fragment.MainLastView;
import eltafen.max.hdvideoplayer.fragment.MainSearch;
import eltafen.max.hdvideoplayer.fragment.MainVideos;
import eltafen.max.hdvideoplayer.model.Constant;
import eltafen.max.hdvideoplayer.service.SetupService;
import eltafen.max.hdvideoplayer.utils.MyUtils;

public class Eltafen_ActivityHomeScreen extends Eltafen_ActivityBase implements NavigationDrawerCallbacks {

	private NavigationDrawerFragment mNavigationDrawerFragment;
	private Toolbar mToolbar;
	/**
	 * Index of the current page, from 0 for all videos to 5 for settings; it is written to
	 * preferences on each drawer selection.
	 */
	private int mCurrentPageId;
	/**
	 * Fragment last built for the container; onNavigationDrawerItemSelected passes it to
	 * changePage, so it still holds the previous page while an ad is pending.
	 */
	Fragment frag = null;
	private boolean isExitFirst = true;
	private Handler mHandler = new Handler();
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	private AdView adView;
	private com.facebook.ads.InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homescreen_eltafen);

		// The same isActive_adMob switch gates the Facebook banner as well as both interstitials.
		if(Eltafen_Const.isActive_adMob){
			adView = new AdView(this, Eltafen_Const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);
			LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
			adContainer.addView(adView);
			adView.loadAd();
		}

		// The Facebook interstitial object is always created, so the null checks in
		// onNavigationDrawerItemSelected pass even with ads off; it is only loaded when ads are
		// on.
		interstitialAd = new com.facebook.ads.InterstitialAd(this,Eltafen_Const.FB_INTRESTITIAL_AD_PUB_ID_1);
		if(Eltafen_Const.isActive_adMob){
			interstitialAd.loadAd();
			try {
				interstitialAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						// Performs the deferred switch for the even page ids; ad_sr was set just
						// before show(). An id other than 0, 2 or 4 leaves frag unchanged, so the
						// last fragment is applied again. The ad is reloaded afterwards for the
						// next selection.
						if(ad_sr == 0){
							mCurrentPageId = 0;
							frag = new MainVideos();
							mToolbar.setTitle("All Video");
						}else  if(ad_sr == 2){
							mCurrentPageId = 2;
							frag = new MainLastView();
							mToolbar.setTitle("Last Watched");
						}else  if(ad_sr == 4){
							mCurrentPageId = 4;
							frag = new MainSearch();
							mToolbar.setTitle("Search");
						}
						changePage(frag);
						interstitialAd.loadAd();
					}

					@Override
					public void onError(Ad ad, AdError adError) {

					}

					@Override
					public void onAdLoaded(Ad ad) {

					}

					@Override
					public void onAdClicked(Ad ad) {

					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});
			}
			catch (Exception ex) {
			}
		}

		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		if(Eltafen_Const.isActive_adMob){
			try {
				mInterstitialAd.setAdUnitId(Eltafen_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_1);
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdClosed() {
						// Performs the deferred switch for the odd page ids once the AdMob ad
						// closes; page 5 starts SettingsActivity instead of a fragment, so frag
						// and the container are left as they were.
						if(ad_sr == 1) {
							mCurrentPageId = 1;
							frag = new MainCategories();
							mToolbar.setTitle("Folder");
							changePage(frag);
						}else if(ad_sr == 3) {
							mCurrentPageId = 3;
							frag = new Fragment_Favorite();
							mToolbar.setTitle("Favorite");
							changePage(frag);
						}else if(ad_sr == 5) {
							mCurrentPageId = 5;
							startActivity(new Intent(Eltafen_ActivityHomeScreen.this, SettingsActivity.class));
							mToolbar.setTitle("Setting");
						}
						// A fresh request after each close lets isLoaded become true again for
						// later selections once loading completes.
						requestNewInterstitial();
					}
				});
				requestNewInterstitial();
			}
			catch (Exception ex) {
			}
		}
		startService(new Intent(Eltafen_ActivityHomeScreen.this, SetupService.class));

		// The toolbar is assigned only after both ad listeners are registered; their callbacks
		// still find it set because they fire only after a drawer selection calls show().
		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Page 0, all videos, is always the start page here, whatever value was stored in
		// preferences.
		mCurrentPageId = 0;
		frag = new MainVideos();
		mToolbar.setTitle("All Video");
		changePage(frag);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// When isSleepMode is set, the screen is kept on while this activity is visible.
		if (isSleepMode) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		// The drawer fragment is looked up through the framework FragmentManager, not the support
		// manager that changePage uses for the page fragments.
		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
		mNavigationDrawerFragment.setup(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar);
		mNavigationDrawerFragment.closeDrawer();
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		mInterstitialAd.loadAd(adRequest);
	}

	// Page chosen in the drawer, opened once the interstitial is closed
	int ad_sr;
	@Override
	public void onNavigationDrawerItemSelected(int selectedPageId) {
		// Worked case: selecting 3 while the AdMob ad is loaded sets ad_sr to 3 and shows the ad.
		// frag and mCurrentPageId keep their old values, so the changePage and preference write at
		// the end use the previous page until onAdClosed switches to Fragment_Favorite.
		if (selectedPageId == 0){
			ad_sr = 0;
			if(interstitialAd != null && interstitialAd.isAdLoaded()){
				interstitialAd.show();
			}else{
				mCurrentPageId = selectedPageId;
				frag = new MainVideos();
				mToolbar.setTitle("All Video");
			}
		}
		else if (selectedPageId == 1){
			ad_sr = 1;
			if(mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}else{
				mCurrentPageId = selectedPageId;
				frag = new MainCategories();
				mToolbar.setTitle("Folder");
			}
		}
		else if (selectedPageId == 2){
			ad_sr = 2;
			if(interstitialAd != null && interstitialAd.isAdLoaded()){
				interstitialAd.show();
			}else{
				mCurrentPageId = selectedPageId;
				frag = new MainLastView();
				mToolbar.setTitle("Last Watched");
			}
		}
		else if (selectedPageId == 3){
			ad_sr = 3;
			if(mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}else{
				mCurrentPageId = selectedPageId;
				frag = new Fragment_Favorite();
				mToolbar.setTitle("Favorite");
			}
		}
		else if (selectedPageId == 4){
			ad_sr = 4;
			if(interstitialAd != null && interstitialAd.isAdLoaded()){
				interstitialAd.show();
			}else{
				mCurrentPageId = selectedPageId;
				frag = new MainSearch();
				mToolbar.setTitle("Search");
			}
		}
		else if (selectedPageId == 5){
			ad_sr = 5;
			if(mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}else{
				mCurrentPageId = selectedPageId;
				startActivity(new Intent(Eltafen_ActivityHomeScreen.this, SettingsActivity.class));
				mToolbar.setTitle("Setting");
			}
		}
		// mCurrentPageId is stored even when an ad has deferred the switch, in which case it is
		// still the previous page.
		MyUtils.putGlobalPrefInt(Eltafen_ActivityHomeScreen.this, Constant.PREF_LAST_OPSEN_PAGE, mCurrentPageId);
		Log.i("onClick ","menu");
		changePage(frag);
	}

	protected void changePage(Fragment newFragment) {
		if (newFragment != null){
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.container, newFragment)
					.commit();
		}
	}

	@Override
	public void onBackPressed() {
		if (mNavigationDrawerFragment.isDrawerOpen()) {
			mNavigationDrawerFragment.closeDrawer();
		} else {
				// AD_SCREEN_VISIBLE is compared with the exact string YES; any other value,
				// including a lowercase one, takes the exit-to-home path.
				if (Eltafen_Const.AD_SCREEN_VISIBLE.equals("YES")) {
					Intent intent = new Intent(Eltafen_ActivityHomeScreen.this, AdActivityFirst.class);
					startActivity(intent);
					finish();
				} else {
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					// The HOME intent brings the launcher forward, and finishAffinity ends this
					// activity together with those below it in the task that share its affinity.
					startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startActivity(startMain);
					finishAffinity();
				}
		}
	}

}
