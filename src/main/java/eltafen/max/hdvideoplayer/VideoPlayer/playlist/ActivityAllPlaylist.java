/*
 * Shows the videos of the playlist named by the "foldername" intent extra, as a two-column grid or
 * a vertical list. The grid or list choice is kept in a LayoutPreference that both onCreate and
 * the toggle button read and write. Each time the layout is built, a fresh PlaylistAdapter is made
 * from a new PlaylistLoader.getVideos call for the same name. When that call returns no videos,
 * the list and the toggle are hidden and an empty-state layout is shown. Back and the back button
 * both return to HomeActivity on its playlist tab.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.playlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import ads.AdUtils;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;

import prefs.LayoutPreference;

import zd.PlaylistAdapter;
import zd.PlaylistLoader;

public class ActivityAllPlaylist extends BaseActivity {
    public TextView   titleView;
    public ImageView  backButton;
    public AppCompatImageView  toggleButton;
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;
    /**
     * Holds the grid or list choice; it is read when the screen opens and flipped by each tap on
     * toggleButton.
     */
    public LayoutPreference layoutPrefs;
    public PlaylistAdapter adapter;
    public String playlistName;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences sharedPreferences = getSharedPreferences("NAME", MODE_PRIVATE);
        sharedPreferences.edit();
        // The language code stored under "lan" in the "NAME" preferences, or "en" when none is
        // stored, is passed to AdUtils.setLocale before the layout is inflated.
        AdUtils.setLocale(this, sharedPreferences.getString("lan", "en"));
        setContentView(R.layout.activity_all_playlist);
        layoutPrefs = new LayoutPreference(this);

        titleView = (TextView) findViewById(R.id.txtnmPlat);
        recyclerView = (RecyclerView) findViewById(R.id.rvplaylisss);
        backButton = (ImageView) findViewById(R.id.ivBack);
        toggleButton = (AppCompatImageView) findViewById(R.id.ivgridlist);
        noDataLayout = (LinearLayout) findViewById(R.id.llnodata);

        // Kept per screen, so another playlist screen opened later does not change it; the
        // title and every load below use it.
        playlistName = getIntent().getStringExtra("foldername");
        titleView.setText(playlistName);

        // The icon shows the layout a tap would switch to, so grid mode shows icon_list and list
        // mode shows icon_grid.
        if (layoutPrefs.isGridView()) {
            toggleButton.setImageResource(R.drawable.icon_list);
        } else {
            toggleButton.setImageResource(R.drawable.icon_grid);
        }

        final PlaylistLoader loader = new PlaylistLoader(this);
        loader.getVideos(playlistName);
        // Both branches build the adapter the same way; only the layout manager differs, with two
        // columns for grid and a vertical, non-reversed list otherwise.
        if (layoutPrefs.isGridView()) {
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            adapter = new PlaylistAdapter(loader.getVideos(playlistName), this);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter = new PlaylistAdapter(loader.getVideos(playlistName), this);
        }
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityAllPlaylist.this.onBackPressed();
            }
        });
        // Switches between grid and list layout and remembers the choice
        toggleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (layoutPrefs.isGridView()) {
                    layoutPrefs.setGridView(false);
                    toggleButton.setImageResource(R.drawable.icon_grid);
                    // The one-argument LinearLayoutManager defaults to vertical, which matches the
                    // list set up in onCreate.
                    recyclerView.setLayoutManager(new LinearLayoutManager(ActivityAllPlaylist.this));
                    // A new adapter is built from another loader query rather than reusing the old
                    // adapter, so each toggle re-reads the playlist.
                    adapter = new PlaylistAdapter(loader.getVideos(playlistName), ActivityAllPlaylist.this);
                } else {
                    layoutPrefs.setGridView(true);
                    toggleButton.setImageResource(R.drawable.icon_list);
                    recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                    adapter = new PlaylistAdapter(loader.getVideos(playlistName), ActivityAllPlaylist.this);
                }
                // The adapter is set after the layout manager, which makes the RecyclerView lay
                // out the new items with the new arrangement.
                recyclerView.setAdapter(adapter);
            }
        });

        // The empty check runs once, after the listeners are set; hiding the toggle when there are
        // zero videos means the layout can't be switched on an empty screen.
        if (loader.getVideos(playlistName).size() != 0) {
            toggleButton.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            toggleButton.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Only defers to the superclass, so the playlist is not reloaded when the screen comes back to
     * the front.
     */
    public void onResume() {
        super.onResume();
    }

    /**
     * Goes back to the HomeActivity below with back=playlist; CLEAR_TOP closes this screen and
     * makes that home open again on its playlist tab.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class).putExtra("back", "playlist").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
