/*
 * Drives the start screens under Robolectric and checks where each one leads next. Each test
 * writes flag values into shared preferences, builds an activity, steps the main looper's virtual
 * clock with idle, and reads started activities through next. Flags are set with remote, which
 * stores a string under the key "color" in a preferences file named after the flag. The Volley
 * shadow keeps every queue it creates in a static list, so a test can count queues and pull out
 * pending requests. Static values such as that list and AdUtils.interstitialAd can outlive a test,
 * so the tests that rely on them reset them.
 */
package eltafen.max.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.AdUtils;
import eltafen.max.hdvideoplayer.VideoPlayer.Ads.Permission_Activity;
import eltafen.max.hdvideoplayer.VideoPlayer.Ads.PrivacyPolicy;
import eltafen.max.hdvideoplayer.VideoPlayer.Ads.SplashActivity;
import eltafen.max.hdvideoplayer.VideoPlayer.Guide.All_Guides;
import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;
import eltafen.max.hdvideoplayer.VideoPlayer.Language.FirstSelect_Language;
import eltafen.max.hdvideoplayer.VideoPlayer.MyApplication;
import helpers.DownloadTrackRequest;

/**
 * The VideoPlayer start flow: splash, language choice, guides, permission gate, privacy page and
 * the application's foreground hook. Volley's queue is replaced by one that is never started, so
 * the first-run download record is queued and looked at, never sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartFlowTest.UnstartedVolley.class, instrumentedPackages = "com.android.volley")
public class StartFlowTest {

	/** Volley.newRequestQueue without starting the queue: nothing reaches the network. */
	@Implements(Volley.class)
	public static class UnstartedVolley {
		/**
		 * Every queue handed out since the last clear, in creation order. The first test counts
		 * these to show that a second splash start creates no queue.
		 */
		static List<RequestQueue> queues = new ArrayList<>();

		/**
		 * Builds a queue with no cache and a plain HTTP stack but never calls start(), so requests
		 * added to it stay pending where queued can read them.
		 */
		@Implementation
		public static RequestQueue newRequestQueue(Context context) {
			RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
			// Recorded before it is returned, so the test holds the same instance the caller adds
			// its requests to.
			queues.add(queue);
			return queue;
		}
	}

	/**
	 * The current test's application; every preference read and write in these tests goes through
	 * it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * commit() writes synchronously, so an activity built on the next line already sees the value.
	 */
	private void remote(String name, String value) {
		app.getSharedPreferences(name, 0).edit().putString("color", value).commit();
	}

	/**
	 * Each call consumes started intents until it finds one with a component, so repeated calls
	 * read successive navigations, and an empty queue gives null.
	 */
	private static String next(Activity activity) {
		// skips the system's permission request screen
		Intent intent;
		// Loops because more than one intent without a component may be queued ahead of the one
		// naming a class.
		do {
			intent = shadowOf(activity).getNextStartedActivity();
		} while (intent != null && intent.getComponent() == null);
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/**
	 * cancelAll runs the filter once for each queued request. The lambda records the request, and
	 * add returns true, so true && false is false. No request is cancelled, and the queue is left
	 * as it was.
	 */
	private static List<Request<?>> queued(RequestQueue queue) {
		List<Request<?>> requests = new ArrayList<>();
		queue.cancelAll(request -> requests.add(request) && false);
		return requests;
	}

	/**
	 * Runs every task posted to the main looper that falls due within the given span of virtual
	 * time, so timed delays in the screens are stepped through rather than waited for.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void splashWithNothingStoredSendsTheRecordOnceAndOpensHomeAfterThreeSeconds() {
		// Cleared first because the static list still holds queues from earlier tests.
		UnstartedVolley.queues.clear();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Exactly one queue means the splash created a single request queue on this first run.
		assertEquals(1, UnstartedVolley.queues.size());
		List<Request<?>> requests = queued(UnstartedVolley.queues.get(0));
		assertEquals(1, requests.size());
		assertTrue(requests.get(0) instanceof DownloadTrackRequest);
		assertEquals(Request.Method.POST, requests.get(0).getMethod());
		assertEquals("http://stats.example/services/update_app_download_service.php", requests.get(0).getUrl());
		// Read with a default of true, so false here is a stored value. The second start at the
		// end of this test runs with it in place.
		assertFalse(app.getSharedPreferences("MyPrefs", 0).getBoolean("FIRST_APP", true));
		assertEquals("eltafen.max.hdvideoplayer.service.SetupService",
				shadowOf(splash).getNextStartedService().getComponent().getClassName());

		// At 2900 ms the three-second delay has not run out and nothing has started. The next 200
		// ms takes the clock past 3000 and Home opens.
		idle(2900);
		assertNull(next(splash));
		idle(200);
		assertEquals(HomeActivity.class.getName(), next(splash));

		// the second start sends nothing
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The count is still 1, so this start did not even create a queue.
		assertEquals(1, UnstartedVolley.queues.size());
	}

	@Test
	public void splashOpensTheLanguageScreenWhenItsFlagIsOnAndNoLanguageIsChosen() {
		// Only the splash-language flag is set and no language is stored, so three seconds later
		// the picker opens instead of Home.
		remote("Is_Splash_Language", "true");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(3000);
		assertEquals(FirstSelect_Language.class.getName(), next(splash));
	}

	@Test
	public void splashWithAdsOnMovesOnWhenItsInterstitialOrAppOpenAdFailsToLoad() {
		// Ads are switched on with both splash ad unit ids. Neither ad loads here, and the splash
		// must still reach Home after 3000 ms.
		remote("Ads_Status", "on");
		remote("Is_Splash_Inter", "true");
		remote("Ads1_Appopen_Splash", "splash-app-open");
		remote("Ads1_Inter_Splash", "splash-inter");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(3000);
		assertEquals(HomeActivity.class.getName(), next(splash));

		// With the interstitial flag off the splash takes the app-open path. The "fetchAd: " line
		// under the ORANGEE tag shows that path ran.
		remote("Is_Splash_Inter", "false");
		// Clearing the log first keeps lines from the first start from satisfying the check.
		ShadowLog.clear();
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(3000);
		assertTrue(ShadowLog.getLogsForTag("ORANGEE").stream().anyMatch(log -> log.msg.equals("fetchAd: ")));
		assertEquals(HomeActivity.class.getName(), next(splash));
	}

	@Test
	public void openNextScreenFollowsTheSplashFlagLanguageAndGuideFlags() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(3000);
		// Drops the Home start from the timed splash, so each case reads only what openNextScreen
		// itself starts.
		shadowOf(splash).clearNextStartedActivities();
		// Reading across the rows: with the splash flag off, an unchosen language does not lead to
		// the picker. Once past the language step, Home is chosen whenever the guide flag is
		// "false" or the guides are done.
		SharedPreferencesCase[] cases = {
				// splash flag, language chosen, guide flag, guides done -> next screen
				new SharedPreferencesCase("true", false, "true", false, FirstSelect_Language.class),
				new SharedPreferencesCase("true", true, "true", false, All_Guides.class),
				new SharedPreferencesCase("true", true, "true", true, HomeActivity.class),
				new SharedPreferencesCase("true", true, "false", false, HomeActivity.class),
				new SharedPreferencesCase("false", false, "true", false, All_Guides.class),
				new SharedPreferencesCase("false", false, "true", true, HomeActivity.class),
				new SharedPreferencesCase("false", false, "false", false, HomeActivity.class),
		};
		// Each case rewrites all four inputs before calling openNextScreen directly, so no case
		// depends on the one before it.
		for (SharedPreferencesCase c : cases) {
			remote("Is_Splash_Language", c.splashFlag);
			remote("Is_Guide_Screen", c.guideFlag);
			app.getSharedPreferences("LANGUAGE", 0).edit().putBoolean("IS_LANGUAGE_SET", c.languageChosen).commit();
			app.getSharedPreferences("GUIDE", 0).edit().putBoolean("IS_GUIDE_DONE", c.guidesDone).commit();
			splash.openNextScreen();
			// The case's toString is the assertion message, so a failure names the row.
			assertEquals(c.toString(), c.expected.getName(), next(splash));
		}
	}

	/**
	 * One row of the openNextScreen table: two remote flags kept as strings, two stored booleans,
	 * and the activity expected to open.
	 */
	private static class SharedPreferencesCase {
		final String splashFlag;
		final boolean languageChosen;
		final String guideFlag;
		final boolean guidesDone;
		final Class<?> expected;

		SharedPreferencesCase(String splashFlag, boolean languageChosen, String guideFlag, boolean guidesDone, Class<?> expected) {
			this.splashFlag = splashFlag;
			this.languageChosen = languageChosen;
			this.guideFlag = guideFlag;
			this.guidesDone = guidesDone;
			this.expected = expected;
		}

		@Override
		public String toString() {
			// Space-separated inputs, used as the assertion message.
			return splashFlag + " " + languageChosen + " " + guideFlag + " " + guidesDone;
		}
	}

	@Test
	public void languageScreenNeedsAFlagHighlightsItAndDoneStoresFrenchAndOpensTheGuides() {
		remote("Is_Guide_Screen", "true");
		FirstSelect_Language screen = Robolectric.buildActivity(FirstSelect_Language.class).setup().get();
		// Before any flag is tapped, the placeholder Done only shows a toast, and the real Done
		// button stays hidden.
		screen.findViewById(R.id.done_unselected).performClick();
		assertEquals("Please Select Language", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.done).getVisibility());

		// Tapping a flag swaps its background and text colour with the other flags and shows Done.
		// Nothing is started and no choice is stored yet, as the next two checks confirm.
		screen.findViewById(R.id.lang_french).performClick();
		assertEquals(R.drawable.langselected, shadowOf(screen.findViewById(R.id.lang_french).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.langunselected, shadowOf(screen.findViewById(R.id.lang_english).getBackground()).getCreatedFromResId());
		assertEquals(0xFFFFFFFF, ((TextView) screen.findViewById(R.id.txt_french)).getCurrentTextColor());
		assertEquals(0xFF000000, ((TextView) screen.findViewById(R.id.txt_english)).getCurrentTextColor());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.done).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.done_unselected).getVisibility());
		assertNull(next(screen));
		assertFalse(app.getSharedPreferences("LANGUAGE", 0).getBoolean("IS_LANGUAGE_SET", false));

		// Done stores "fr" under lan in NAME, applies the locale to the base context and marks the
		// language as set. With the guide flag on and the guides not done, it opens the guides.
		screen.findViewById(R.id.done).performClick();
		assertEquals("fr", app.getSharedPreferences("NAME", 0).getString("lan", ""));
		assertEquals("fr", screen.getBaseContext().getResources().getConfiguration().locale.getLanguage());
		assertTrue(app.getSharedPreferences("LANGUAGE", 0).getBoolean("IS_LANGUAGE_SET", false));
		assertEquals(All_Guides.class.getName(), next(screen));

		// with the guides done, or the guide flag off, Done opens the home
		app.getSharedPreferences("GUIDE", 0).edit().putBoolean("IS_GUIDE_DONE", true).commit();
		screen.findViewById(R.id.done).performClick();
		assertEquals(HomeActivity.class.getName(), next(screen));
		remote("Is_Guide_Screen", "false");
		app.getSharedPreferences("GUIDE", 0).edit().putBoolean("IS_GUIDE_DONE", false).commit();
		screen.findViewById(R.id.done).performClick();
		assertEquals(HomeActivity.class.getName(), next(screen));

		// back clears the choice and ends the task
		screen.onBackPressed();
		// Read with a default of true, so only a stored false passes.
		assertFalse(app.getSharedPreferences("LANGUAGE", 0).getBoolean("IS_LANGUAGE_SET", true));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void eachFlagStoresItsLanguageCode() {
		// The two arrays are parallel: tapping flags[i] then Done must store codes[i]. Indonesian
		// stores "in".
		int[] flags = {R.id.lang_english, R.id.lang_hindi, R.id.lang_indonesian, R.id.lang_french, R.id.lang_spanish,
				R.id.lang_portuguese, R.id.lang_arabic, R.id.lang_italian, R.id.lang_turkish, R.id.lang_german};
		String[] codes = {"en", "hi", "in", "fr", "es", "pt", "ar", "it", "tr", "de"};
		FirstSelect_Language screen = Robolectric.buildActivity(FirstSelect_Language.class).setup().get();
		// No guide flag is set, so each Done opens Home. Every round overwrites the code stored by
		// the one before.
		for (int i = 0; i < flags.length; i++) {
			screen.findViewById(flags[i]).performClick();
			screen.findViewById(R.id.done).performClick();
			assertEquals(codes[i], app.getSharedPreferences("NAME", 0).getString("lan", ""));
			// The code is also the assertion message, so a failure names the language.
			assertEquals(codes[i], HomeActivity.class.getName(), next(screen));
		}
	}

	@Test
	public void guidesShowThreePagesNextAdvancesAndTheLastNextOpensHome() {
		All_Guides guides = Robolectric.buildActivity(All_Guides.class).setup().get();
		ViewPager pager = guides.findViewById(R.id.view_pager);
		// Three pages. Each Next moves one page ahead, and the last page hides Skip.
		assertEquals(3, pager.getAdapter().getCount());
		assertNotNull(guides.findViewById(R.id.dot1));
		guides.findViewById(R.id.rvnext).performClick();
		assertEquals(1, pager.getCurrentItem());
		guides.findViewById(R.id.rvnext).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.INVISIBLE, guides.findViewById(R.id.rvskip).getVisibility());
		// reaching the last page without an ad sets the guide flag the home reads
		assertTrue(app.getSharedPreferences("FIRSTRATE", 0).getBoolean("IS_GUIDE", false));
		// Reaching the last page starts nothing. Only the third Next leaves, and it marks the
		// guides as done.
		assertNull(next(guides));
		guides.findViewById(R.id.rvnext).performClick();
		assertEquals(HomeActivity.class.getName(), next(guides));
		assertTrue(app.getSharedPreferences("GUIDE", 0).getBoolean("IS_GUIDE_DONE", false));
	}

	@Test
	public void guideSkipOpensHomeAndBackMarksTheGuidesNotDone() {
		All_Guides guides = Robolectric.buildActivity(All_Guides.class).setup().get();
		// Skip goes straight to Home and, like finishing the pages, marks the guides as done.
		guides.findViewById(R.id.rvskip).performClick();
		assertEquals(HomeActivity.class.getName(), next(guides));
		assertTrue(app.getSharedPreferences("GUIDE", 0).getBoolean("IS_GUIDE_DONE", false));
		guides.onBackPressed();
		// Back stores false. The read defaults to true, so only that stored value passes, and the
		// screen finishes.
		assertFalse(app.getSharedPreferences("GUIDE", 0).getBoolean("IS_GUIDE_DONE", true));
		assertTrue(guides.isFinishing());
	}

	@Test
	public void guideAdDueShowsTheProgressOnTheLastPageAndClearsTheFlag() {
		remote("Ads_Status", "on");
		// IS_GUIDE set with ads on makes the last page show a progress indicator in place of the
		// image.
		app.getSharedPreferences("FIRSTRATE", 0).edit().putBoolean("IS_GUIDE", true).commit();
		All_Guides guides = Robolectric.buildActivity(All_Guides.class).setup().get();
		ViewPager pager = guides.findViewById(R.id.view_pager);
		// Jumps to the last page without animation, so the page change applies at once.
		pager.setCurrentItem(2, false);
		assertEquals(View.VISIBLE, guides.findViewById(R.id.circularbuttion).getVisibility());
		assertEquals(View.GONE, guides.findViewById(R.id.imageview).getVisibility());
		// After 3000 ms the indicator and image swap back and IS_GUIDE is cleared, still with
		// nothing started.
		idle(3000);
		assertEquals(View.GONE, guides.findViewById(R.id.circularbuttion).getVisibility());
		assertEquals(View.VISIBLE, guides.findViewById(R.id.imageview).getVisibility());
		assertFalse(app.getSharedPreferences("FIRSTRATE", 0).getBoolean("IS_GUIDE", true));
		assertNull(next(guides));

		// an interstitial id: Next loads one behind the dialog; it fails and the user goes home
		remote("Ads1_Inter", "guide-inter");
		guides.findViewById(R.id.rvnext).performClick();
		// The loading dialog shows straight after the tap. 100 ms of looper time is enough for the
		// failed load to close it and go Home.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idle(100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(HomeActivity.class.getName(), next(guides));
	}

	@Test
	public void guideLeftBeforeItsCachedAdShowsComesBackWithoutTheLoadingDialog() {
		remote("Ads1_Inter", "guide-inter");
		// An interstitial whose show and callback setter do nothing. It is placed in the shared
		// static slot, so Skip finds an ad ready and puts up the loading dialog.
		AdUtils.interstitialAd = new InterstitialAd() {
			@Override
			public void show(Activity activity) {
			}

			@Override
			public void setFullScreenContentCallback(FullScreenContentCallback callback) {
			}
		};
		ActivityController<All_Guides> guides = Robolectric.buildActivity(All_Guides.class).setup();
		guides.get().findViewById(R.id.rvskip).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The screen is left while the dialog shows and resumed 1000 ms later, and by then the
		// dialog must be gone.
		guides.pause().stop();
		idle(1000);
		guides.start().resume();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The static slot would otherwise carry this ad into later tests.
		AdUtils.interstitialAd = null;
	}

	@Test
	public void permissionGateRequestsTheMediaPermissionThenOpensGuidesOrHome() {
		Permission_Activity gate = Robolectric.buildActivity(Permission_Activity.class).setup().get();
		// Building the gate without the permission starts nothing.
		assertNull(next(gate));
		gate.findViewById(R.id.txt_done).performClick();
		// At this test's SDK level the gate asks for READ_MEDIA_VIDEO with request code 123.
		assertEquals(123, shadowOf(gate).getLastRequestedPermission().requestCode);
		assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(gate).getLastRequestedPermission().requestedPermissions[0]);

		// Once the permission is granted the same button opens the guides. With the guides also
		// done, a fresh gate goes to Home during setup.
		shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
		gate.findViewById(R.id.txt_done).performClick();
		assertEquals(All_Guides.class.getName(), next(gate));
		app.getSharedPreferences("GUIDE", 0).edit().putBoolean("IS_GUIDE_DONE", true).commit();
		Permission_Activity again = Robolectric.buildActivity(Permission_Activity.class).setup().get();
		assertEquals(HomeActivity.class.getName(), next(again));
		// the gate closes, so back on the next screen does not resume it into opening that again
		assertTrue(again.isFinishing());
	}

	@Test
	public void permissionGateAsksForStorageBelowSdk33() {
		// SDK_INT is forced to 32 through reflection and restored in finally, so later tests see
		// the real level even if an assertion fails.
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
		try {
			Permission_Activity gate = Robolectric.buildActivity(Permission_Activity.class).setup().get();
			gate.findViewById(R.id.txt_done).performClick();
			// Below 33 both the request code and the permission differ: 1234 and
			// READ_EXTERNAL_STORAGE.
			assertEquals(1234, shadowOf(gate).getLastRequestedPermission().requestCode);
			assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(gate).getLastRequestedPermission().requestedPermissions[0]);
			// the media permission alone does not open the gate there
			shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
			gate.findViewById(R.id.txt_done).performClick();
			assertNull(next(gate));
			shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// With the storage permissions granted, the gate opens to the guides.
			gate.findViewById(R.id.txt_done).performClick();
			assertEquals(All_Guides.class.getName(), next(gate));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void privacyPageLoadsTheStoredUrlAndShowsLoadErrors() {
		// The page takes its URL from the privacy_policy flag.
		remote("privacy_policy", "https://policy.example/privacy.html");
		PrivacyPolicy page = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
		WebView webView = page.findViewById(R.id.webview);
		assertEquals("https://policy.example/privacy.html", shadowOf(webView).getLastLoadedUrl());
		// Reports a failed load through the page's own WebViewClient. The description string must
		// become the message of the dialog it shows.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://policy.example/privacy.html");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("net::ERR_NAME_NOT_RESOLVED", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void applicationAsksForAnAppOpenAdOnComingToTheForegroundAndShowsNothing() {
		MyApplication application = (MyApplication) app;
		// Both already exist after application setup, before any activity in this test.
		assertNotNull(MyApplication.defaultPrefs);
		assertNotNull(application.appOpenAdManager);
		// externalAction is static, so it is set back to 0 in case an earlier test changed it.
		MyApplication.externalAction = 0;
		remote("Ads_Status", "on");
		remote("Ads1_Appopen", "app-open-unit");
		// the process owner outlives earlier tests' apps: forget their started activities
		LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
		// Zero counters with both sent flags true return the process owner to its stopped state.
		// The next activity start then counts as a return to the foreground and fires ON_START.
		ReflectionHelpers.setField(ProcessLifecycleOwner.get(), "mStartedCounter", 0);
		ReflectionHelpers.setField(ProcessLifecycleOwner.get(), "mResumedCounter", 0);
		ReflectionHelpers.setField(ProcessLifecycleOwner.get(), "mPauseSent", true);
		ReflectionHelpers.setField(ProcessLifecycleOwner.get(), "mStopSent", true);
		// The registry is moved down to CREATED to match, so that ON_START is a real state change.
		process.setCurrentState(Lifecycle.State.CREATED);
		ShadowLog.clear();
		// Starting any activity brings the process to the foreground. The app-open request then
		// fails and logs code 3.
		Robolectric.buildActivity(PrivacyPolicy.class).setup();
		idle(100);
		assertTrue(ShadowLog.getLogsForTag("AppOpenAdManager").stream()
				.anyMatch(log -> log.msg.equals("onAdFailedToLoad: 3")));
		// After the failure the manager holds no ad and is neither loading nor showing, so nothing
		// appears.
		assertNull(application.appOpenAdManager.appOpenAd);
		assertFalse(application.appOpenAdManager.isLoading);
		assertFalse(application.appOpenAdManager.isShowingAd);
	}
}
