/*
 * Shows up to 100 of the device's newest videos in a list or two-column grid, with an optional
 * banner ad. onCreate does all the work in order: it applies the saved language and inflates the
 * layout. It then queries MediaStore newest-first into the static videoList and mirrors that into
 * itemList for VideoAdapter. Last, it wires the back and layout-toggle buttons and decides whether
 * to load a banner. The grid/list choice is read from and written back to LayoutPreference, and
 * back navigation from the button or the system key starts HomeActivity instead of using the
 * default back handling.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.RecentlyAdded;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.VideoItem;

import prefs.LayoutPreference;

import ads.AdUtils;
import ads.BannerAdListener;

import eltafen.max.hdvideoplayer.VideoPlayer.VideoAdapter;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;

/**
 * Passes itself as the VideoClickListener to every VideoAdapter it creates.
 */
public class RecentlyaddedActivity extends AppCompatActivity implements VideoAdapter.VideoClickListener {

    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    public View includeNative;
    public FrameLayout shimmerLayout;
    public LayoutPreference layoutPreference;
    /**
     * Static, so this list and itemList outlive any single instance and are shared by all
     * instances; onCreate clears both before refilling them.
     */
    public static ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * Holds the same VideoItem objects as videoList, typed as Object because this is the list
     * VideoAdapter receives.
     */
    public static List<Object> itemList = new ArrayList();
    public ImageView ivBack;
    public LinearLayout bannerContainer;
    public AppCompatImageView ivGridList;
    public RelativeLayout emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("NAME", MODE_PRIVATE);
        sharedPreferences.edit();

        // The language code stored under "lan" in the "NAME" preferences (default "en") is applied
        // before setContentView, so it is in place when the layout is inflated.
        AdUtils.setLocale(RecentlyaddedActivity.this, sharedPreferences.getString("lan", "en"));
        setContentView(R.layout.activity_recently_added);

        layoutPreference = new LayoutPreference(this);

        ivBack = findViewById(R.id.iv_back);
        ivGridList = findViewById(R.id.ivgridlist);
        bannerContainer = findViewById(R.id.banner_container);
        shimmerLayout = findViewById(R.id.fl_shimemr1);

        includeNative = findViewById(R.id.includenative);

        emptyLayout = findViewById(R.id.emptyhidden);
        recyclerView = findViewById(R.id.rec_AllVideo);

        // The toggle icon shows the mode a tap switches to: icon_list while in grid view,
        // icon_grid while in list view.
        if (layoutPreference.isGridView()) {
            ivGridList.setImageResource(R.drawable.icon_list);
        } else {
            ivGridList.setImageResource(R.drawable.icon_grid);
        }

        recyclerView.setNestedScrollingEnabled(false);

        // Both lists are static, so without clearing, a second onCreate (for example after
        // rotation) would append the same videos again.
        videoList.clear();
        itemList.clear();

        // Columns are fetched by position in this array (projection[0] and [2] to [7]), so
        // reordering it changes which value lands in each VideoItem argument; the displayed name
        // comes from the file name, not the title column.
        String[] projection = {"_id", "title", "_data", "bucket_display_name", "datetaken", "duration", "resolution", "_size"};
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Sorted by datetaken descending so the first rows are the newest; if the cursor is null
        // the list stays empty and the empty view is shown.
        Cursor cursor = RecentlyaddedActivity.this.getContentResolver().query(uri, projection, null, null, "datetaken DESC");
        if (cursor != null) {
            // at most the 100 newest videos whose file still exists
            while (cursor.moveToNext() && videoList.size() < 100) {
                String id = cursor.getString(cursor.getColumnIndex(projection[0]));
                String data = cursor.getString(cursor.getColumnIndex(projection[2]));
                String folderName = cursor.getString(cursor.getColumnIndex(projection[3]));
                String dateAdded = cursor.getString(cursor.getColumnIndex(projection[4]));
                String duration = cursor.getString(cursor.getColumnIndex(projection[5]));
                String resolution = cursor.getString(cursor.getColumnIndex(projection[6]));
                String size = cursor.getString(cursor.getColumnIndex(projection[7]));
                File file = new File(data);
                String fName = file.getName();
                // Rows whose file is gone are skipped without counting toward the limit; for
                // example, if 5 of the first 105 rows point to missing files, the loop reads 105
                // rows to collect 100.
                if (file.exists()) {
                    videoList.add(new VideoItem(id, fName, data, folderName, dateAdded, duration, resolution, size));
                }
            }
            cursor.close();
        }


        itemList.addAll(videoList);

        // With no videos, no layout manager or adapter is set here, so only the empty view is
        // shown.
        if (videoList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            // Grid mode uses two columns and list mode a one-column GridLayoutManager; both build
            // the same adapter over itemList.
            if (layoutPreference.isGridView()) {
                recyclerView.setLayoutManager(new GridLayoutManager(RecentlyaddedActivity.this, 2));
                adapter = new VideoAdapter(RecentlyaddedActivity.this, itemList, RecentlyaddedActivity.this);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(RecentlyaddedActivity.this, 1));
                adapter = new VideoAdapter(RecentlyaddedActivity.this, itemList, RecentlyaddedActivity.this);
            }
            recyclerView.setAdapter(adapter);
        }

        ivBack.setOnClickListener(view -> {
            onBackPressed();
        });

        // Each tap flips the stored preference, swaps the icon, and installs a new layout manager
        // and a new adapter over the same itemList, without querying MediaStore again.
        ivGridList.setOnClickListener(view -> {
            if (layoutPreference.isGridView()) {
                layoutPreference.setGridView(false);
                ivGridList.setImageResource(R.drawable.icon_grid);
                recyclerView.setLayoutManager(new GridLayoutManager(RecentlyaddedActivity.this, 1));
                adapter = new VideoAdapter(RecentlyaddedActivity.this, itemList, RecentlyaddedActivity.this);
            } else {
                layoutPreference.setGridView(true);
                ivGridList.setImageResource(R.drawable.icon_list);
                recyclerView.setLayoutManager(new GridLayoutManager(RecentlyaddedActivity.this, 2));
                adapter = new VideoAdapter(RecentlyaddedActivity.this, itemList, RecentlyaddedActivity.this);
            }
            recyclerView.setAdapter(adapter);
        });

        // A banner is loaded only when the device is online, the ad status equals "on" ignoring
        // case, and a non-empty unit id is stored. Each of the three failing branches does the
        // same thing: the container gets full-width, wrap-content params and the shimmer
        // placeholder is hidden.
        if (AdUtils.isOnline(this)) {
            if (AdUtils.getAdStatus(this).equalsIgnoreCase("on")) {

                // the banner unit id is stored under the "color" key
                String bannerId = "";
                try {
                    // Any exception while reading leaves bannerId empty, which takes the no-banner
                    // branch.
                    bannerId = getSharedPreferences("Ads1_Banner_RecentlyAdded", Context.MODE_PRIVATE).getString("color", "");
                } catch (Exception ignored) {
                }

                if (!bannerId.equalsIgnoreCase("")) {

                    final AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.BANNER);

                    String adUnitId = "";
                    try {
                        // Reads the same preference as bannerId above, so adUnitId always equals
                        // bannerId at this point.
                        adUnitId = getSharedPreferences("Ads1_Banner_RecentlyAdded", Context.MODE_PRIVATE).getString("color", "");
                    } catch (Exception ignored) {
                    }

                    adView.setAdUnitId(adUnitId);

                    adView.loadAd(new AdRequest.Builder().build());


                    // Removing existing children first leaves the new AdView as the container's
                    // only child.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(adView);
                    // BannerAdListener is given both the shimmer placeholder and the container
                    // that holds the banner.
                    adView.setAdListener(new BannerAdListener(shimmerLayout, bannerContainer));

                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerContainer.setLayoutParams(params);
                    shimmerLayout.setVisibility(View.GONE);
                }

            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerContainer.setLayoutParams(params);
                shimmerLayout.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerContainer.setLayoutParams(params);
            shimmerLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Does not call super. It starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, which finishes
        // any activities above an existing HomeActivity in the task, and passes the extra "back" =
        // "playlist".
        startActivity(new Intent(RecentlyaddedActivity.this, HomeActivity.class).putExtra("back", "playlist").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
