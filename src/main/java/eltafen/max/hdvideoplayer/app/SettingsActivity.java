/*
 * A settings screen that hosts a preference fragment built from R.xml.settings. Each change
 * listener writes the new value straight into Eltafen_ActivityBase's static fields, so the running
 * app sees it without rereading preferences, and returns true so the preference also saves it.
 * Changing the layout, or actually flipping sleep or portrait mode, sets the static isRestartApp
 * flag, and onDestroy acts on that flag through MyUtils.restartApplication. The share and rate
 * items each launch an external intent.
 */
package eltafen.max.hdvideoplayer.app;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.Eltafen_ActivityBase;
import eltafen.max.hdvideoplayer.utils.MyUtils;

public class SettingsActivity extends PreferenceActivity {

	 /**
	  * Static, so a change made before the activity is recreated, for example on rotation, is
	  * still seen when the screen is finally left.
	  */
	 private static boolean isRestartApp = false;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The action bar is styled before super.onCreate. The title view is found by the framework
        // id name "action_bar_title", and any failure here, such as that view being absent, is
        // swallowed so the screen still opens.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            try {
                actionBar.setDisplayHomeAsUpEnabled( true );
                actionBar.setDisplayShowTitleEnabled( true );
                int titleId = getResources().getIdentifier( "action_bar_title", "id", "android" );
                TextView abTitle = (TextView) findViewById( titleId );
                actionBar.setBackgroundDrawable( new ColorDrawable( 0xf2f2f2 ) );
                abTitle.setTextColor( 0xff000000 );
            }
            catch( Exception e ) {}
        }
		super.onCreate(savedInstanceState);

        // The fragment replaces the whole content area, so the activity needs no layout of its
        // own.
        getFragmentManager().beginTransaction().replace( android.R.id.content, new SettingsFragment() ).commit();

	}
	 
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Runs when the screen is left, not on a rotation, once a restart-worthy setting was
        // changed during the process.
        if(isRestartApp && isFinishing())
        	MyUtils.restartApplication(this);
    }
	 

	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
 
        case android.R.id.home:

            // Finishing here makes isFinishing true in onDestroy, so leaving through the home
            // arrow can trigger the restart.
            this.finish();
            return true;
         default:
            return super.onOptionsItemSelected(item);
        }
    }
  
	
public static class SettingsFragment extends PreferenceFragment {
	
    protected static final String TAG = "MySettings";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings);
          final String[] entries_layout = getResources().getStringArray(R.array.entries_layout);
        final ListPreference  layout = (ListPreference) findPreference("layout");
        // The stored value is used as an index into the entries array, so values must be "0" to
        // "n-1" in entry order; a value of "1" shows entries_layout[1].
        layout.setSummary(entries_layout[Integer.valueOf(layout.getValue())]);
        layout.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
 
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				
				Integer integerValue = Integer.valueOf(newValue.toString());
				// Unlike the checkbox handlers, this sets the restart flag without comparing
				// against the old layout value.
				isRestartApp = true;
				Eltafen_ActivityBase.sLayout = integerValue;
				layout.setSummary(entries_layout[integerValue]);
				
				// Returning true accepts the change, so the preference saves the new value that
				// MyApp reads at the next start.
				return true;
			}
        });
        
        
         final CheckBoxPreference sleep_mode_off = (CheckBoxPreference) findPreference("sleep_mode_off");
        sleep_mode_off.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
            	boolean sleepMode = (Boolean) newValue ;
 				// A restart is requested only when the value actually differs from the one already
 				// in effect.
 				if(Eltafen_ActivityBase.isSleepMode != sleepMode){
					isRestartApp =true;
				}
				Eltafen_ActivityBase.isSleepMode = sleepMode;

                return true;
            }
        });

        
         final CheckBoxPreference switch_to_next_video = (CheckBoxPreference) findPreference("switch_to_next_video");
         switch_to_next_video.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
             	// No restart is needed; the static field is updated in place and the new value
             	// takes effect at once.
             	Eltafen_ActivityBase.isSwitchNextVideo = ((Boolean) newValue);

                return true;
            }
        });
        
         
        final CheckBoxPreference portrait_mode_off = (CheckBoxPreference) findPreference("portrait_mode_off");
  
        portrait_mode_off.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
            	boolean portraitMode = (Boolean) newValue;
 				if(Eltafen_ActivityBase.isPortraitMode != portraitMode){
					isRestartApp =true;
				}
 				Eltafen_ActivityBase.isPortraitMode = portraitMode;

                return true;
            }
        });
        
        
        final CheckBoxPreference main_video_viewer = (CheckBoxPreference) findPreference("main_video_viewer");
        main_video_viewer.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
            	Eltafen_ActivityBase.isBUiltInVideoViewer = ((Boolean) newValue);

                return true;
            }
        });

        Spannable summary = new SpannableString(getString(R.string.settings_video_viewer_summary));
        summary.setSpan(new ForegroundColorSpan(Color.WHITE), 0, summary.length(), 0); // Change start-end values to color only the needed part
        // The colored summary replaces the plain summary text from the XML for this item.
        main_video_viewer.setSummary(summary);

        Preference pref_share_app = (Preference) findPreference("share_app");
        pref_share_app.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = getString(R.string.settings_share_app_summary);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
            // The link is built from the running package name, so it follows whatever id the app
            // is installed under.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://market.android.com/details?id=" + getActivity().getPackageName());
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.settings_share_app)));

            // Returning false leaves the click unhandled, so the preference's default click
            // handling still runs after the chooser starts.
            return false;
            }
        });
        
        Preference pref_rate = (Preference) findPreference("rate_app");
        pref_rate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

            String url = "https://market.android.com/details?id=" + getActivity().getPackageName();
            // ACTION_VIEW with an http link lets the system choose which installed app opens the
            // store page.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(marketIntent);
                 return false;
            }
        });


    }

 
}

}
