/*
 * Lists every video that VideoLoader finds and narrows the list to titles containing the submitted
 * text. allVideos holds the full set and filteredVideos the shown subset; the adapter is given
 * filteredVideos, so each search clears and refills that same list and then notifies the adapter.
 * Both lists are static and are cleared and loaded again on each onCreate. Filtering runs only
 * when a query is submitted, not while typing.
 */
package eltafen.max.hdvideoplayer.VideoPlayer;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import media.VideoItem;
import media.VideoLoader;

import eltafen.max.hdvideoplayer.R;

public class SearchMainActivity extends AppCompatActivity implements VideoAdapter.VideoClickListener {
    public SearchView searchView;
    public RecyclerView recyclerView;
    public VideoAdapter videoAdapter;

    /**
     * Static, so both lists outlive this activity; onCreate clears them before loading so a second
     * visit does not duplicate entries.
     */
    public static ArrayList<VideoItem> allVideos = new ArrayList<>();
    public static ArrayList<VideoItem> filteredVideos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("NAME", MODE_PRIVATE);
        sharedPreferences.edit();
        // The language stored under lan, default en, is applied before setContentView so the
        // layout is inflated in that locale.
        AdUtils.setLocale(this, sharedPreferences.getString("lan", "en"));
        setContentView(R.layout.activity_search_main);
        searchView = findViewById(R.id.searchView);
        RelativeLayout mainly = findViewById(R.id.mainly);
        ((ImageView) findViewById(R.id.imageback)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SearchMainActivity.this.onBackPressed();
            }
        });
        // Not iconified means the query field is open and ready for input at once.
        searchView.setIconified(false);
        // The support library's own ids reach the inner text field and icons so their hint, text
        // and tint can be restyled.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setHint("Search Video");
        searchEditText.setHintTextColor(getResources().getColor(R.color.lighttxt));
        searchEditText.setTextColor(Color.BLACK);
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setColorFilter(getResources().getColor(R.color.lighttxt));
        ((ImageView) searchView.findViewById(R.id.search_button)).setColorFilter(getResources().getColor(R.color.lighttxt));
        searchEditText.setTextColor(Color.BLACK);

        recyclerView = (RecyclerView) findViewById(R.id.rec_AllVideo);
        recyclerView.setNestedScrollingEnabled(false);
        allVideos.clear();
        filteredVideos.clear();
        new VideoLoader().loadVideos(SearchMainActivity.this, allVideos);
        // Copied right after loading, so the first screen shows every video that allVideos holds
        // at this point.
        filteredVideos.addAll(allVideos);
        // A grid of one column, which lays the videos out as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        videoAdapter = new VideoAdapter(this, filteredVideos, this);
        recyclerView.setAdapter(videoAdapter);

        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves typing to the SearchView's default handling; the list is
                // not filtered here.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String queryText) {
                // Both the query and each title are lowercased, so matching ignores case: the
                // query Cat matches the title my cat video.
                queryText = queryText.toLowerCase();
                filteredVideos.clear();

                for (VideoItem videoItem : allVideos) {
                    if (videoItem.getVideoTitle().toLowerCase().contains(queryText)) {
                        filteredVideos.add(videoItem);
                    }
                }
                // filteredVideos was refilled in place, so notifying the adapter is enough to show
                // the new result.
                videoAdapter.notifyDataSetChanged();

                return false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back closes only this screen.
        finish();
    }
}
