/*
 * Runs the main screen of a video player: a three-page pager for folders, videos and playlists, a
 * navigation drawer, a sort dialog and a grid/list toggle. The sort dialog and the toggle write
 * their choices into LayoutPreference and then build a new VideoPagerAdapter so the pages are
 * recreated under the new settings. On creation it may show a permission bottom sheet that cannot
 * be cancelled, and onRequestPermissionsResult updates that sheet's toggle icon for request code
 * 1234. loadVideos rebuilds two static lists from the recent_video_history table, keeping rows
 * whose file still exists and whose metadata can be read. Each back press is counted in the "exit"
 * preferences and then passes through a chain of rate-dialog checks before exitApp, which either
 * shows an exit sheet with a native ad or sends the user to the home screen.
 */
package eltafen.max.hdvideoplayer.VideoPlayer;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import eltafen.max.hdvideoplayer.utils.MyUtils;
import base.BaseActivity;
import config.ConfigManager;
import prefs.LayoutPreference;
import database.DatabaseHelper;
import ads.AdUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import home.FeedbackCancelListener;
import home.FeedbackSubmitListener;
import home.PermissionDoneListener;
import home.PermissionToggleListener;
import media.VideoItem;
import home.VideoPagerAdapter;

import ads.RateDialog;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.Ads.PrivacyPolicy;
import eltafen.max.hdvideoplayer.VideoPlayer.Language.FirstSelect_Language;

/**
 * Most view and helper fields are filled in onCreate, so every listener and method that touches
 * them depends on onCreate having run first.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Null until onCreate assigns it, so loadVideos must not run before then, because it passes
     * this context to DatabaseHelper.getInstance.
     */
    public static Context appContext;
    /**
     * Held as a string and compared case-insensitively. It is set to "true" whenever a RateDialog
     * is shown from this screen, and the next back press resets it to "false" and exits without
     * offering the dialog again.
     */
    public static String rateDialogPending = "false";
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AppCompatImageView sortButton;
    public AppCompatImageView viewModeButton;
    /**
     * Checked by needsPermissions on API levels 23 to 32.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Checked by needsPermissions on API 33 and above.
     */
    public static String[] mediaPermissions = {
            Manifest.permission.READ_MEDIA_VIDEO};

    /**
     * Both lists are static and shared by every instance. loadVideos empties and refills both with
     * separate but equal VideoItem objects, newest played first.
     */
    public static List<Object> videos = new ArrayList<>();
    public static ArrayList<VideoItem> videoEntries = new ArrayList<>();


    /**
     * The "MySharedPref" store, where the pager listener records the current page under
     * "tabvalue".
     */
    public SharedPreferences prefs;
    /**
     * Built only when needsPermissions reports a missing permission on API 23 or higher, so it can
     * remain null.
     */
    public BottomSheetDialog permissionSheet;

    public VideoPagerAdapter pagerAdapter;
    public ImageView searchIcon, moreIcon;
    public LinearLayout moreLayout;

    /**
     * Holds the grid/list flag and the sort settings. The toggle and the sort dialog write to it
     * before they rebuild the pager adapter.
     */
    public LayoutPreference layoutPreference;
    /**
     * Indexed by tab position in the custom-tab loop of onCreate, so it needs at least as many
     * entries as there are tabs (three) to avoid an out-of-bounds error.
     */
    public int[] tabTitles = {
            R.string.Folder,
            R.string.Video,
            R.string.Playlist};


    public AppCompatImageView drawerIcon;
    public DrawerLayout drawerLayout;
    public LinearLayout languageLayout, feedbackLayout, rateLayout, shareLayout, privacyLayout;


    /**
     * Supplies the language code, which sets the locale in onCreate and chooses the side the
     * drawer opens from.
     */
    public ConfigManager configManager;

    /**
     * Pending sort choices from the sort dialog, with defaults Name and Asc. They are persisted
     * only on OK; Cancel leaves them as they are, so a later OK applies them.
     */
    public String sortBy = "Name";
    public String sortOrder = "Asc";
    /**
     * Overwritten on every onPageScrolled call. The idle snap and the view-mode toggle read it to
     * pick the page.
     */
    public int selectedTab = 0;
    /**
     * Assigned only while the permission sheet is built; the 1234 branch of
     * onRequestPermissionsResult changes its icon.
     */
    public ImageView toggleSwitch;

    /**
     * Reads every history row, newest first, builds a VideoItem for each file that still exists
     * and whose metadata parses, and returns the static videos list itself rather than a copy.
     */
    public static List<Object> loadVideos() {

        // Both lists are cleared first so repeated calls do not duplicate entries. Any caller
        // holding the list from an earlier call sees it emptied and refilled, because the same
        // object is returned.
        videos.clear();
        videoEntries.clear();
        // Uses the static appContext because this method is static and has no activity instance.
        SQLiteDatabase db = DatabaseHelper.getInstance(appContext).getReadableDatabase();

        // Query to retrieve data from the table
        String[] projection = {"video_id", "time_played", "file_path", "duration"};
        // This local shadows the sortOrder field; it orders rows by time_played, newest first.
        String sortOrder = "time_played DESC";

        Cursor cursor = db.query(
                "recent_video_history",   // The table to query
                projection,              // The columns to return
                null,                    // The columns for the WHERE clause
                null,                    // The values for the WHERE clause
                null,                    // Don't group the rows
                null,                    // Don't filter by row groups
                sortOrder                // The sort order
        );
        // Logs the raw row count, taken before missing or unreadable files are dropped, so it can
        // exceed the final list size.
        Log.d("YELLOW TOTAL RECORDS", cursor.getCount() + "");
        // Iterate through the cursor to access the data
        while (cursor.moveToNext()) {
            String videoId = cursor.getString(0); // Index 0 for "video_id"
            String filePath = cursor.getString(2);
            // Parsed outside the try below, so a null or non-numeric stored duration throws out of
            // loadVideos instead of skipping only that row.
            int durationInt = Integer.parseInt(cursor.getString(3));

            // Rows whose file no longer exists are skipped with no other effect.
            File file = new File(filePath);
            if (file.exists()) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    // Takes the text after the last slash. For example, "/sdcard/Movies/a.mp4"
                    // gives the name "a.mp4", and its parent "/sdcard/Movies" gives the folder
                    // "Movies".
                    String fileName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);
                    String parent = file.getParent();
                    String folder = parent.substring(parent.lastIndexOf("/") + 1);


                    // An unreadable source makes setDataSource throw a runtime exception, which is
                    // caught below, so that file is left out of the list.
                    mediaMetadataRetriever.setDataSource(filePath);
                    String duration = mediaMetadataRetriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION);

                    // Integer.valueOf throws NumberFormatException when a width or height key is
                    // absent and extractMetadata returns null, so such files are skipped by the
                    // catch below.
                    int videoWidth = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int videoHeight = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                    int millis = Integer.parseInt(duration);
                    // Formats as total minutes and remaining seconds, with minutes not wrapped at
                    // 60. For example, 125000 ms gives 2 min and 125 − 120 = 5 s, so "02:05";
                    // 3725000 ms gives "62:05".
                    String formattedDuration = (String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                            TimeUnit.MILLISECONDS.toSeconds(millis) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
                    // Gives, for example, "1920X1080" for a 1920-wide, 1080-high video.
                    String videoSize = videoWidth + "X" + videoHeight;
                    String fileSize = MyUtils.getFileSizeString(file.length());
                    String lastModifiedMillis = String.valueOf(file.lastModified());
                    long lastModified = Long.parseLong(lastModifiedMillis);
                    // Formats the file's last-modified time as month/day/year in the device's
                    // default time zone.
                    CharSequence lastModifiedDate = DateFormat.format("MM/dd/yyyy", new Date(lastModified));


                    // Each list gets its own VideoItem with the same values. The duration argument
                    // is the metadata string in milliseconds, and durationInt is the value stored
                    // in the history table.
                    videos.add(new VideoItem(videoId, fileName, filePath, folder, lastModifiedDate.toString(),
                            duration, videoSize, fileSize, durationInt));
                    videoEntries.add(new VideoItem(videoId, fileName, filePath, folder, lastModifiedDate.toString(),
                            duration, videoSize, fileSize, durationInt));

                } catch (RuntimeException e) {
                    // A runtime failure from metadata extraction or number parsing drops only this
                    // file, and the loop goes on to the next row.
                    e.getCause();
                } catch (Exception e) {
                    // Any checked exception is wrapped and rethrown, which ends loadVideos.
                    throw new RuntimeException(e);
                } finally {
                    // Released whether or not extraction throws.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                    }
                }
            }

        }
        // Closed only after the loop finishes normally.
        cursor.close();

        // Returns the static list, which is the same object callers can also reach as
        // HomeActivity.videos.
        return videos;
    }

    /**
     * Counts the back press first, then chooses between a rate dialog and exitApp. The dialog is
     * offered only when it is not already pending, the app is not rated, the device is online and
     * the rate status is "true". It is also needed that IS_GUIDE is false or that the exit count
     * has reached 3. Every other path exits.
     */
    @Override
    public void onBackPressed() {
        // Reset to 0 here, while the drawer entries that open another screen or app set it to 1.
        MyApplication.externalAction = 0;
        int count = 0;
        try {
            // If reading fails, count stays 0, so the stored count restarts at 1.
            SharedPreferences exit = getSharedPreferences("exit", Context.MODE_PRIVATE);
            count = exit.getInt("exit", 0);
        } catch (Exception e) {
        }
        count++;
        SharedPreferences.Editor editor = getSharedPreferences("exit", Context.MODE_PRIVATE).edit();
        editor.putInt("exit", count);
        // apply writes to disk in the background, but it updates the in-memory preferences at
        // once, so the read at the exit-count check below already sees the new count.
        editor.apply();

        // The second back press after a rate dialog lands here, clears the flag and exits.
        if (rateDialogPending.equalsIgnoreCase("true")) {
            rateDialogPending = "false";
            exitApp();
        } else {
            if (!AdUtils.isRated(HomeActivity.this)) {
                if (AdUtils.isOnline(this)) {
                    if (AdUtils.getRateStatus(this).equalsIgnoreCase("true")) {
                        Boolean isGuide = false;

                        try {
                            SharedPreferences rate = getSharedPreferences("FIRSTRATE", Context.MODE_PRIVATE);
                            // A missing key or a read failure counts as false, which takes the
                            // branch that shows the dialog on any back press.
                            isGuide = rate.getBoolean("IS_GUIDE", false);
                        } catch (Exception e) {
                        }

                        if (!isGuide) {
                            Log.d("ROWAN33", "getfirsttrate false: ");
                            // Marked pending before the dialog is shown, so the next back press
                            // exits directly.
                            rateDialogPending = "true";
                            new RateDialog(HomeActivity.this, false).show();
                        } else {
                            Log.d("ROWAN33", "getfirsttrate true: ");

                            int exitCount = 0;
                            try {
                                SharedPreferences exitPrefs = getSharedPreferences("exit", Context.MODE_PRIVATE);
                                exitCount = exitPrefs.getInt("exit", 0);
                            } catch (Exception e) {
                            }

                            // Needs at least three counted back presses. For example, the first
                            // two presses store 1 and 2 and exit; the third stores 3 and shows the
                            // dialog.
                            if (exitCount >= 3) {
                                if (AdUtils.getRateStatus(this).equalsIgnoreCase("true")) {
                                    rateDialogPending = "true";
                                    new RateDialog(HomeActivity.this, false).show();
                                } else {
                                    Log.d("MIRAA", "else: ");
                                    exitApp();
                                }
                            } else {
                                exitApp();
                            }
                        }
                    } else {
                        exitApp();
                    }
                } else {
                    exitApp();
                }
            } else {
                exitApp();
            }
        }
    }

    /**
     * The order of steps matters: the locale is set before setContentView, and layoutPreference
     * and the views are obtained before the listeners and the pager that use them. loadVideos runs
     * only after appContext is assigned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configManager = new ConfigManager(this);
        // Runs before setContentView, so any locale it applies is in effect when the layout is
        // inflated.
        AdUtils.setLocale(this, configManager.getLanguage());

        setContentView(R.layout.activity_videoplayermain);

        layoutPreference = new LayoutPreference(this);

        // Stored statically for loadVideos, which has no instance to use; the application context,
        // so no destroyed activity is held.
        appContext = getApplicationContext();
        prefs = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        viewPager = findViewById(R.id.pager);

        searchIcon = findViewById(R.id.icon_serch);
        moreIcon = findViewById(R.id.icon_more);
        moreLayout = findViewById(R.id.llmore);


        sortButton = findViewById(R.id.sortingButton);
        viewModeButton = findViewById(R.id.ivgridlist);

        drawerIcon = findViewById(R.id.icon_drawer);
        drawerLayout = findViewById(R.id.mydrawer);
        languageLayout = findViewById(R.id.ll_language);
        feedbackLayout = findViewById(R.id.ll_feedback);
        rateLayout = findViewById(R.id.ll_rate);
        shareLayout = findViewById(R.id.ll_share);
        privacyLayout = findViewById(R.id.ll_privacypolicy);


        tabLayout = findViewById(R.id.tabLayout);
        //CHECK VERSION
        if (this.needsPermissions() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Dialog
            permissionSheet = new BottomSheetDialog(this, R.style.TransparentDialog);
            // Inflated without a parent because the dialog's setContentView attaches it.
            View sheetView = LayoutInflater.from(this).inflate(R.layout.permission_bottomsheet, null);
            permissionSheet.setContentView(sheetView);
            // Together with the next line, this stops the back key and outside touches from
            // closing the sheet, so it stays open until something closes it in code.
            permissionSheet.setCancelable(false);
            permissionSheet.setCanceledOnTouchOutside(false);
            permissionSheet.dismiss();
            permissionSheet.show();
            // getWindow is called after show and its background made transparent, so only the
            // inflated layout is drawn.
            permissionSheet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            RelativeLayout txtDone = permissionSheet.findViewById(R.id.txt_done);

            // The toggle image is kept in a field so onRequestPermissionsResult can switch its
            // icon for request code 1234.
            toggleSwitch = permissionSheet.findViewById(R.id.switcUsages);

            toggleSwitch.setOnClickListener(new PermissionToggleListener(this));
            txtDone.setOnClickListener(new PermissionDoneListener(this));

        }

        // The button shows the mode it switches to: grid mode shows the list icon, and list mode
        // shows the grid icon.
        if (layoutPreference.isGridView() == true) {
            viewModeButton.setImageResource(R.drawable.icon_list);
        } else {
            viewModeButton.setImageResource(R.drawable.icon_grid);
        }

        drawerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For Arabic the drawer opens from the right; all other languages use the left.
                if (configManager.getLanguage().equals("ar")) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        // Only visibility depends on the language status; the click listener below is attached in
        // both cases.
        if (AdUtils.getLanguageStatus(this).equalsIgnoreCase("true")) {
            languageLayout.setVisibility(View.VISIBLE);
        } else {
            languageLayout.setVisibility(View.GONE);
        }
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, FirstSelect_Language.class));
            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                // A new dialog is built on each click. Both listeners get the dialog, and the
                // submit listener also gets the text field.
                Dialog feedbackPopup = new Dialog(HomeActivity.this);
                feedbackPopup.setContentView(LayoutInflater.from(HomeActivity.this).inflate(R.layout.feedback, null));
                // Not cancelable, so the back key does not close it; only the dialog's own buttons
                // are wired to handle it.
                feedbackPopup.setCancelable(false);
                feedbackPopup.show();
                feedbackPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView txtcanccel = feedbackPopup.findViewById(R.id.cancle);
                TextView txtsubmit = feedbackPopup.findViewById(R.id.submit);
                EditText edtext = (EditText) feedbackPopup.findViewById(R.id.extext);

                txtcanccel.setOnClickListener(new FeedbackCancelListener(HomeActivity.this, feedbackPopup));
                txtsubmit.setOnClickListener(new FeedbackSubmitListener(HomeActivity.this, edtext, feedbackPopup));

            }
        });


        // The rate status is read once here; onBackPressed reads it again on each press.
        if (AdUtils.getRateStatus(this).equalsIgnoreCase("true")) {
            rateLayout.setVisibility(View.VISIBLE);

        } else {
            rateLayout.setVisibility(View.GONE);
        }
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawerLayout.closeDrawers();
                MyApplication.externalAction = 1;

                // An already rated app gets a toast; otherwise the flag is set so the back press
                // after this dialog exits at once.
                if (AdUtils.isRated(HomeActivity.this)) {

                    Toast.makeText(HomeActivity.this, "You have already given review to this app..", Toast.LENGTH_SHORT).show();
                } else {
                    HomeActivity.rateDialogPending = "true";
                    new RateDialog(HomeActivity.this, false).show();
                }


            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawers();
                MyApplication.externalAction = 1;
                // Any exception from building the intent or starting the chooser is caught and
                // ignored, so the click then has no effect.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String shareMessage = "\nEnjoy your videos like never before with our simple and easy video player app. Download  now!\n\n";
                    // The store link is built from this app's own package name.
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawers();
                MyApplication.externalAction = 1;
                Intent intent = new Intent(HomeActivity.this, PrivacyPolicy.class);
                // CLEAR_TOP makes an existing PrivacyPolicy instance higher in the task come to
                // the front, with the activities above it removed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HomeActivity.this.startActivity(intent);

            }
        });
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the extra menu between visible and gone.
                if (moreLayout.getVisibility() == View.VISIBLE) {
                    moreLayout.setVisibility(View.GONE);
                } else {
                    moreLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, SearchMainActivity.class));
            }
        });


        // Flips the stored grid flag, swaps the icon and builds a new adapter so the pages are
        // recreated in the new mode. It then picks a page: selectedTab 0 stays on page 0, and any
        // other value, Playlist included, goes to page 1.
        viewModeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (layoutPreference.isGridView()) {
                    layoutPreference.setGridView(false);
                    viewModeButton.setImageResource(R.drawable.icon_grid);
                    // A new adapter is needed because the old pages were built under the previous
                    // mode.
                    pagerAdapter = new VideoPagerAdapter(HomeActivity.this, getSupportFragmentManager(), tabLayout.getTabCount());
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    if (selectedTab == 0) {
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(1);
                    }
                } else {
                    layoutPreference.setGridView(true);
                    viewModeButton.setImageResource(R.drawable.icon_list);
                    pagerAdapter = new VideoPagerAdapter(HomeActivity.this, getSupportFragmentManager(), tabLayout.getTabCount());
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    if (selectedTab == 0) {
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(1);
                    }
                }
            }
        });

        TabLayout.Tab folderTab = tabLayout.newTab();
        folderTab.setText("Folders");
        // The second argument is true only while the layout has no tabs, so of the three tabs only
        // Folders is added as selected.
        tabLayout.addTab(folderTab, tabLayout.getTabCount() == 0);
        TabLayout.Tab videoTab = tabLayout.newTab();
        videoTab.setText("Videos");
        tabLayout.addTab(videoTab, tabLayout.getTabCount() == 0);
        TabLayout.Tab playlistTab = tabLayout.newTab();
        playlistTab.setText("Playlist");
        tabLayout.addTab(playlistTab, tabLayout.getTabCount() == 0);

        // Inflates custom_tab1 for each tab and sets its text from tabTitles at 19sp in white.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tabView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab1, null);
            TextView tabtext = (TextView) tabView.findViewById(R.id.imageView_tabicon);
            tabtext.setText(getResources().getString(tabTitles[i]));
            tabtext.setTextSize(19);
            tabtext.setTextColor(getResources().getColor(R.color.white));
            tabLayout.getTabAt(i).setCustomView(tabView);
        }


        // The adapter is sized from the tab count, which is three after the tabs above are added.
        pagerAdapter = new VideoPagerAdapter(HomeActivity.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The opening page comes from the "back" extra, compared case-insensitively. "Playlist"
        // gives 2 and "AllVideo" gives 1; "search", any other value or no extra gives 0.
        int selectedTabValue = 0;
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("back")) {
                if (getIntent().getStringExtra("back").equalsIgnoreCase("Playlist")) {
                    selectedTabValue = 2;
                } else if (getIntent().getStringExtra("back").equalsIgnoreCase("AllVideo")) {
                    selectedTabValue = 1;
                } else if (getIntent().getStringExtra("back").equalsIgnoreCase("search")) {
                }
            }
        }
        viewPager.setCurrentItem(selectedTabValue);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during a swipe with the position of the leftmost
                // visible page. selectedTab follows it, and each value is committed under
                // "tabvalue".
                selectedTab = position;
                prefs.edit().putInt("tabvalue", position).commit();
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling goes idle, the pager snaps to the last recorded position.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    try {
                        viewPager.setCurrentItem(selectedTab);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Only the Videos tab, whose list the sort orders, shows the sort button and the
                // grid/list toggle; each word goes with its button.
                switch (position) {
                    case 0:
                        sortButton.setVisibility(View.GONE);
                        viewModeButton.setVisibility(View.GONE);
                        break;
                    case 1:
                        sortButton.setVisibility(View.VISIBLE);
                        viewModeButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        sortButton.setVisibility(View.GONE);
                        viewModeButton.setVisibility(View.GONE);
                        break;
                }
                findViewById(R.id.sortWord).setVisibility(sortButton.getVisibility());
                findViewById(R.id.gridListWord).setVisibility(viewModeButton.getVisibility());
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Selecting a tab moves the pager to the same position, so tabs and pages stay in step.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // Called for its effect on the static lists; the returned list is not used here.
        loadVideos();

        // A new sort dialog is built on each click. Its radio rows change only the sortBy and
        // sortOrder fields, and OK is the only action that saves them and rebuilds the pages.
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog deleteDailog = new Dialog(HomeActivity.this);
                View deleteLayout = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_filterrr, null);
                deleteDailog.setContentView(deleteLayout);
                deleteDailog.setCancelable(true);
                deleteDailog.show();
                deleteDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                LinearLayout ll_name = deleteDailog.findViewById(R.id.ll_name);
                LinearLayout ll_date = deleteDailog.findViewById(R.id.ll_date);
                LinearLayout ll_size = deleteDailog.findViewById(R.id.ll_size);
                LinearLayout ll_ascending = deleteDailog.findViewById(R.id.ll_ascending);
                LinearLayout ll_descending = deleteDailog.findViewById(R.id.ll_Descending);
                AppCompatImageView nameRadio = deleteDailog.findViewById(R.id.iv_name);
                AppCompatImageView dateRadio = deleteDailog.findViewById(R.id.iv_date);
                AppCompatImageView sizeRadio = deleteDailog.findViewById(R.id.iv_size);
                AppCompatImageView ascendingRadio = deleteDailog.findViewById(R.id.iv_ascending);
                AppCompatImageView descendingRadio = deleteDailog.findViewById(R.id.iv_Descending);
                TextView txtok = deleteDailog.findViewById(R.id.txtok);
                TextView txtcancel = deleteDailog.findViewById(R.id.txtcancel);

                // The three field rows act as one radio group: each sets sortBy and marks only its
                // own icon as selected.
                ll_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sortBy = "Name";
                        nameRadio.setImageResource(R.drawable.radio_selected);
                        dateRadio.setImageResource(R.drawable.radio_unselected);
                        sizeRadio.setImageResource(R.drawable.radio_unselected);
                    }
                });
                ll_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sortBy = "Date";
                        nameRadio.setImageResource(R.drawable.radio_unselected);
                        dateRadio.setImageResource(R.drawable.radio_selected);
                        sizeRadio.setImageResource(R.drawable.radio_unselected);
                    }
                });
                ll_size.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sortBy = "Size";
                        nameRadio.setImageResource(R.drawable.radio_unselected);
                        dateRadio.setImageResource(R.drawable.radio_unselected);
                        sizeRadio.setImageResource(R.drawable.radio_selected);
                    }
                });
                // The two order rows form a second radio group; "Des" is the value that OK stores
                // as "DES".
                ll_ascending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sortOrder = "Asc";
                        ascendingRadio.setImageResource(R.drawable.radio_selected);
                        descendingRadio.setImageResource(R.drawable.radio_unselected);
                    }
                });
                ll_descending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sortOrder = "Des";
                        ascendingRadio.setImageResource(R.drawable.radio_unselected);
                        descendingRadio.setImageResource(R.drawable.radio_selected);
                    }
                });
                // Closes the dialog without saving. The fields keep whatever was chosen, and a
                // later OK will use it.
                txtcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDailog.dismiss();
                    }
                });
                // Saves the order under the "ASC" key as "ASC" or "DES" and the field through
                // setSortBy. It then rebuilds the adapter so the pages are recreated with the new
                // sort, and moves to the Videos page.
                txtok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sortOrder.equalsIgnoreCase("Asc")) {
                            // A fresh editor is taken from the preference object's public fields.
                            // commit writes synchronously, so the value is stored before the
                            // adapter is rebuilt below.
                            layoutPreference.editor = layoutPreference.preferences.edit();
                            layoutPreference.editor.putString("ASC", "ASC");
                            layoutPreference.editor.commit();
                            Log.d("KOLLLLL", "onClick:ifff ");
                            // sortBy is only ever assigned "Name", "Date" or "Size", so one of
                            // these branches always runs.
                            if (sortBy.equalsIgnoreCase("Name")) {
                                Log.d("KOLLLLL", "onClick:nameeee ");
                                layoutPreference.setSortBy("Name");
                            } else if (sortBy.equalsIgnoreCase("Date")) {
                                layoutPreference.setSortBy("Date");
                            } else if (sortBy.equalsIgnoreCase("Size")) {
                                layoutPreference.setSortBy("Size");
                            }

                        } else {
                            layoutPreference.editor = layoutPreference.preferences.edit();
                            layoutPreference.editor.putString("ASC", "DES");
                            layoutPreference.editor.commit();

                            Log.d("KOLLLLL", "onClick:elseeee ");
                            if (sortBy.equalsIgnoreCase("Name")) {
                                Log.d("KOLLLLL", "onClick:elsee namee ");
                                layoutPreference.setSortBy("Name");
                            } else if (sortBy.equalsIgnoreCase("Date")) {
                                layoutPreference.setSortBy("Date");
                            } else if (sortBy.equalsIgnoreCase("Size")) {
                                layoutPreference.setSortBy("Size");
                            }
                        }
                        pagerAdapter = new VideoPagerAdapter(HomeActivity.this, getSupportFragmentManager(), tabLayout.getTabCount());
                        viewPager.setAdapter(pagerAdapter);
                        // Moves to page 1, the Videos page, which is the only page whose sort
                        // button is visible.
                        viewPager.setCurrentItem(1);
                        deleteDailog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Starts loading a native ad under the same conditions exitApp checks before it shows an ad in
     * its exit sheet: online, ad status "on", the "color" flag "true" and a non-empty native id.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AdUtils.isOnline(this)) {
            if (AdUtils.getAdStatus(this).equalsIgnoreCase("on")) {
                String condition = "false";
                try {
                    SharedPreferences exitAds = getSharedPreferences("aa_is_exitads", Context.MODE_PRIVATE);
                    // The "color" key in "aa_is_exitads" works as the exit-ads flag; a missing key
                    // or a read failure counts as "false".
                    condition = exitAds.getString("color", "false");
                } catch (Exception e) {
                }
                if (condition.equalsIgnoreCase("true")) {
                    if (!AdUtils.getNativeId(this).equalsIgnoreCase("")) {
                        AdUtils.loadNativeAd(this);
                    }
                }
            }
        }
    }

    /**
     * When all the exit-ad conditions hold, shows a bottom sheet and leaves the activity running
     * until its dismiss button is pressed. On every other path, it starts the launcher home screen
     * and calls finishAffinity, which finishes this activity and those below it in the task that
     * share its affinity.
     */
    public void exitApp() {
        Intent intent;
        if (AdUtils.isOnline(this)) {
            if (AdUtils.getAdStatus(this).equalsIgnoreCase("on")) {
                String condition = "false";
                try {
                    SharedPreferences exitAds = getSharedPreferences("aa_is_exitads", Context.MODE_PRIVATE);
                    condition = exitAds.getString("color", "false");
                } catch (Exception e) {
                }
                if (condition.equalsIgnoreCase("true")) {
                    // A new sheet is built on each call.
                    BottomSheetDialog exitdg = new BottomSheetDialog(HomeActivity.this, R.style.AppBottomSheetDialogTheme);

                    View sheetView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.exit_app, null);
                    exitdg.setContentView(sheetView);
                    // The back key cannot close the sheet, but a touch outside can. Closing it
                    // that way only hides the sheet, and the app stays open.
                    exitdg.setCancelable(false);
                    exitdg.setCanceledOnTouchOutside(true);
                    exitdg.show();
                    exitdg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Button bt_dismiss = exitdg.findViewById(R.id.dismiss);

                    // The sheet's button closes it and then leaves the app the same way as the
                    // other exit paths.
                    bt_dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exitdg.dismiss();
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            HomeActivity.this.startActivity(intent);
                            HomeActivity.this.finishAffinity();
                        }
                    });

                    RelativeLayout adcontain = (RelativeLayout) exitdg.findViewById(R.id.addcontain);
                    FrameLayout native_detail = (FrameLayout) exitdg.findViewById(R.id.native_detail);
                    LinearLayout banner_native = (LinearLayout) exitdg.findViewById(R.id.banner_native);
                    FrameLayout fl_shimemr = (FrameLayout) exitdg.findViewById(R.id.fl_shimemr);
                    // With a native id set, the ad is shown in the sheet's views. The static
                    // nativeAd is then cleared and a new load is started for the next time.
                    if (!AdUtils.getNativeId(this).equalsIgnoreCase("")) {

                        AdUtils.showNativeAd(HomeActivity.this, native_detail, adcontain, banner_native, fl_shimemr);

                        AdUtils.nativeAd = null;
                        AdUtils.loadNativeAd(this);

                    } else {


                        // With no native id, the container shrinks to wrap its content, and the
                        // loading placeholder is hidden.
                        adcontain.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        fl_shimemr.setVisibility(View.GONE);

                    }
                } else {
                    // The exit-ads flag is not "true", so the app goes straight to the home
                    // screen.
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    HomeActivity.this.startActivity(intent);
                    HomeActivity.this.finishAffinity();
                }
            } else {
                // Ads are not "on", so the app goes straight to the home screen.
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                HomeActivity.this.startActivity(intent);
                HomeActivity.this.finishAffinity();
            }
        } else {
            // Offline, so no ad is tried and the app goes straight to the home screen.
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            HomeActivity.this.startActivity(intent);
            HomeActivity.this.finishAffinity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 1234 updates the sheet's toggle icon. An empty result array, such as a cancelled
        // request, counts as not granted, so the toggle stays off.
        if (requestCode == 1234) {
            // For example, [GRANTED, DENIED] stops at the second entry with false, so the icon
            // shows off.
            boolean allPermissionsGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (allPermissionsGranted) {
                // toggleSwitch is assigned only when the permission sheet is built in onCreate.
                toggleSwitch.setImageResource(R.drawable.tg_on);
            } else {
                toggleSwitch.setImageResource(R.drawable.tg_off);
            }
        }
        if (requestCode == 123) {
            boolean allPermissionsGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }
    }

    /**
     * Returns true as soon as a permission for the current API level is either not granted or
     * flagged for a rationale. That is READ_MEDIA_VIDEO on API 33 and above, and the read/write
     * storage pair on API 23 to 32. For example, on API 30 with read granted and write denied, it
     * returns true at the write check.
     */
    public final boolean needsPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (String permissionName : mediaPermissions) {
                if (this.shouldShowRequestPermissionRationale(permissionName) || this.checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String str_permission : storagePermissions) {
                if (this.shouldShowRequestPermissionRationale(str_permission) || this.checkSelfPermission(str_permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        // Reached when every checked permission is granted with no rationale pending, and always
        // below API 23, where these permissions are granted at install.
        return false;
    }
}
