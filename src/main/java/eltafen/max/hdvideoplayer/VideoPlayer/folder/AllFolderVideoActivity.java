/*
 * Lists the videos of one folder, named by the "folderName" intent extra, in a list or two-column
 * grid, with an optional banner ad. onCreate passes allVideos to VideoLoader, keeps the entries
 * whose folderName exactly matches the selected name, and gives FolderVideoAdapter two things: a
 * list of copied VideoItems and six parallel lists of paths, titles, dates, ids, resolutions and
 * sizes. The grid/list mode is shared through LayoutPreference and toggled with ivGridList. Banner
 * loading depends on three checks: the device is online, ad status is on, and a unit id is stored.
 * Back starts HomeActivity with CLEAR_TOP.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.folder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import folderlist.FolderVideoAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import media.VideoItem;
import media.VideoLoader;

import prefs.LayoutPreference;

import ads.AdUtils;
import ads.BannerAdListener;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;

public class AllFolderVideoActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public FolderVideoAdapter folderVideoAdapter;
    public ImageView ivBack;
    public TextView tvTitle;
    public AppCompatImageView ivGridList;
    public LinearLayout bannerContainer;

    public FrameLayout shimmerLayout;
    public View includeNative;
    public LayoutPreference layoutPreference;
    /**
     * Static, so the last opened folder name stays readable from outside any instance until the
     * next onCreate overwrites it.
     */
    public static String selectedFolderName;
    /**
     * Passed to VideoLoader.loadVideos and then scanned; holds videos from every folder, not only
     * the selected one.
     */
    public ArrayList<VideoItem> allVideos = new ArrayList<>();
    /**
     * Copies of the matching videos; index i here refers to the same video as index i in paths,
     * titles, dates, ids, resolutions and sizes.
     */
    public ArrayList<VideoItem> folderVideos = new ArrayList<>();
    /**
     * The six parallel lists are appended in the same loop iteration, so they stay equal in length
     * and aligned; dates.size() doubles as the folder's video count.
     */
    public List<Object> titles = new ArrayList<>();
    public List<Object> dates = new ArrayList<>();
    public List<Object> ids = new ArrayList<>();
    public List<Object> resolutions = new ArrayList<>();
    public List<Object> sizes = new ArrayList<>();
    public List<Object> paths = new ArrayList<>();
    public List<Object> videoObjects = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("NAME", MODE_PRIVATE);
        sharedPreferences.edit();

        AdUtils.setLocale(AllFolderVideoActivity.this, sharedPreferences.getString("lan", "en"));
        setContentView(R.layout.my_activity_folder_videos_niyati);
        getSharedPreferences("MySharedPref", MODE_PRIVATE);

        layoutPreference = new LayoutPreference(this);

        recyclerView = findViewById(R.id.gridView);
        RelativeLayout mainRL = findViewById(R.id.main_layout);
        tvTitle = findViewById(R.id.tvtitle);
        ivBack = findViewById(R.id.iv_back);
        ivGridList = findViewById(R.id.ivgridlist);
        bannerContainer = findViewById(R.id.banner_container);
        shimmerLayout = findViewById(R.id.fl_shimemr1);
        includeNative = findViewById(R.id.includenative);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Requires the launching intent to carry extras, because b is null without them. If the
        // "folderName" key is absent the name is null, every equals call in the filter loop then
        // throws, and the exception is swallowed, so the folder shows no videos.
        selectedFolderName = b.getString("folderName");

        if (layoutPreference.isGridView()) {
            ivGridList.setImageResource(R.drawable.icon_list);
        } else {
            ivGridList.setImageResource(R.drawable.icon_grid);
        }

        ivBack.setOnClickListener(view -> onBackPressed());

        allVideos.clear();
        titles.clear();
        dates.clear();
        ids.clear();
        resolutions.clear();
        sizes.clear();
        paths.clear();
        videoObjects.clear();

        new VideoLoader().loadVideos(this, allVideos);
        // videoObjects mirrors allVideos as Objects, and the loop walks it and casts each entry
        // back to VideoItem.
        videoObjects.addAll(allVideos);
        for (int i = 0; i < videoObjects.size(); i++) {
            VideoItem vi = (VideoItem) videoObjects.get(i);

            try {
                String folderName = vi.folderName;
                // Matching is exact and case-sensitive; a video whose folderName is null simply
                // fails equals.
                if (selectedFolderName.equals(folderName)) {

                    paths.add(vi.videoPath);
                    dates.add(vi.dateTaken);
                    titles.add(vi.videoTitle);
                    ids.add(vi.videoId);
                    resolutions.add(vi.resolution);
                    sizes.add(vi.size);

                    // The copy carries seven fields: path, date, title, id, resolution, size and
                    // duration. folderName is not copied.
                    VideoItem videoItem = new VideoItem();
                    videoItem.videoPath = vi.videoPath;
                    videoItem.dateTaken = vi.dateTaken;
                    videoItem.videoTitle = vi.videoTitle;
                    videoItem.videoId = vi.videoId;
                    videoItem.resolution = vi.resolution;
                    videoItem.size = vi.size;
                    videoItem.duration = vi.duration;
                    folderVideos.add(videoItem);
                }
            } catch (NullPointerException ignored) {
            }
        }

        // For example, folder "Camera" with 12 matches shows "Camera (12)".
        tvTitle.setText(selectedFolderName + " (" + dates.size() + ")");

        // The first layout uses LinearLayoutManager for list mode, while the toggle below uses a
        // one-column GridLayoutManager; both give a single column.
        if (layoutPreference.isGridView()) {
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            folderVideoAdapter = new FolderVideoAdapter(AllFolderVideoActivity.this, folderVideos, paths, titles, dates, ids, resolutions, sizes, selectedFolderName);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            folderVideoAdapter = new FolderVideoAdapter(AllFolderVideoActivity.this, folderVideos, paths, titles, dates, ids, resolutions, sizes, selectedFolderName);
        }
        recyclerView.setAdapter(folderVideoAdapter);

        // Flips the stored mode and swaps the icon, then rebuilds the layout manager and adapter
        // from the already filtered lists, so the folder is not rescanned.
        ivGridList.setOnClickListener(view -> {
            if (layoutPreference.isGridView()) {
                layoutPreference.setGridView(false);
                ivGridList.setImageResource(R.drawable.icon_grid);
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                folderVideoAdapter = new FolderVideoAdapter(AllFolderVideoActivity.this, folderVideos, paths, titles, dates, ids, resolutions, sizes, selectedFolderName);
            } else {
                layoutPreference.setGridView(true);
                ivGridList.setImageResource(R.drawable.icon_list);
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                folderVideoAdapter = new FolderVideoAdapter(AllFolderVideoActivity.this, folderVideos, paths, titles, dates, ids, resolutions, sizes, selectedFolderName);
            }
            recyclerView.setAdapter(folderVideoAdapter);
        });

        // Same three checks as elsewhere: online, ad status "on" ignoring case, and a non-empty
        // id. Here the id is read from the "Ads1_Banner" preferences file. Every failing branch
        // gives the container full-width, wrap-content params and hides the shimmer.
        if (AdUtils.isOnline(this)) {
            if (AdUtils.getAdStatus(this).equalsIgnoreCase("on")) {

                // the banner unit id is stored under the "color" key
                String bannerId = "";
                try {
                    // An exception while reading leaves bannerId empty, which falls through to the
                    // no-banner branch.
                    bannerId = getSharedPreferences("Ads1_Banner", Context.MODE_PRIVATE).getString("color", "");
                } catch (Exception ignored) {
                }

                if (!bannerId.equalsIgnoreCase("")) {

                    final AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.BANNER);

                    String adUnitId = "";
                    try {
                        // Reads the same key as bannerId above, so adUnitId repeats that value.
                        adUnitId = getSharedPreferences("Ads1_Banner", Context.MODE_PRIVATE).getString("color", "");
                    } catch (Exception ignored) {
                    }

                    adView.setAdUnitId(adUnitId);

                    adView.loadAd(new AdRequest.Builder().build());


                    // Clearing first leaves the new AdView as the container's only child.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(adView);
                    // BannerAdListener is handed the shimmer placeholder and the banner container
                    // together.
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
        // Does not call super. It starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and, unlike the
        // recently added screen, adds no "back" extra.
        startActivity(new Intent(AllFolderVideoActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
