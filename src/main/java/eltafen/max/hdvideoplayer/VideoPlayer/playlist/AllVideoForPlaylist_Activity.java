/*
 * Lists every video VideoLoader finds, for the playlist whose name arrives in the "foldername"
 * extra. The name and the video lists are static, so each new instance overwrites what earlier
 * ones set. onCreate clears both lists, fills videos, and copies them into items. It then shows
 * either the empty layout or a single-column list backed by VideoListAdapter. Back returns to
 * HomeActivity's playlist view.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.playlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import media.VideoItem;
import media.VideoLoader;

import ads.AdUtils;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;

import zd.VideoListAdapter;

public class AllVideoForPlaylist_Activity extends BaseActivity {
    public ImageView backButton;
    /**
     * These static fields belong to the class, not the screen, so every instance and any other
     * class shares the same values.
     */
    public static TextView addText;
    public static String playlistName;
    public RecyclerView videoRecycler;
    public RelativeLayout emptyLayout;
    public static ArrayList<VideoItem> videos = new ArrayList<>();
    public static List<Object> items = new ArrayList<>();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences sharedPreferences = getSharedPreferences("NAME", MODE_PRIVATE);
        sharedPreferences.edit();
        AdUtils.setLocale(this, sharedPreferences.getString("lan", "en"));
        setContentView(R.layout.my_activity_all_videoforplaylist);
        getSharedPreferences("MySharedPref", MODE_PRIVATE);

        addText = (TextView) findViewById(R.id.tvadd);
        backButton = (ImageView) findViewById(R.id.iv_back);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.chblayout);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyhidden);

        videoRecycler = (RecyclerView) findViewById(R.id.rec_AllVideo);
        videoRecycler.setNestedScrollingEnabled(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AllVideoForPlaylist_Activity.this.onBackPressed();
            }
        });

        // Being static, this name replaces the one set by any earlier instance.
        playlistName = getIntent().getStringExtra("foldername");
        // Both lists are cleared first; without this a second open would append the same videos
        // again.
        videos.clear();
        items.clear();
        new VideoLoader().loadVideos(this, videos);
        // items holds the same VideoItem objects typed as Object, because VideoListAdapter takes a
        // List<Object>.
        items.addAll(videos);
        // On an empty result the method returns before any layout manager or adapter is set, so
        // the RecyclerView stays unconfigured.
        if (videos.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        emptyLayout.setVisibility(View.GONE);
        // A GridLayoutManager with a span count of 1 lays the videos out as a single column.
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        videoRecycler.setAdapter(new VideoListAdapter(this, items, this));
    }

    /**
     * Goes back to the HomeActivity below, opened again on its playlist view; CLEAR_TOP closes
     * this screen.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class).putExtra("back", "playlist").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Only calls the superclass; the video list is loaded in onCreate and not refreshed on resume.
     */
    public void onResume() {
        super.onResume();
    }

    /**
     * addText stays static for VideoListAdapter, which reads it when built in onCreate; it is
     * released here so it does not hold this finished screen.
     */
    public void onDestroy() {
        super.onDestroy();
        addText = null;
    }
}
