/*
 * Builds the video tab. It loads all videos through VideoLoader into the field list and picks a
 * two-column or one-column grid from LayoutPreference. It then hands the list to VideoAdapter with
 * this fragment as its click listener. The empty text shows when nothing loaded.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import media.VideoItem;
import media.VideoLoader;
import prefs.LayoutPreference;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.VideoAdapter;

/**
 * Video tab: every video in the stored sort, in two columns or one per the stored layout; a tap
 * plays it.
 */
public class VideoFragment extends Fragment implements VideoAdapter.VideoClickListener {
    public ArrayList<VideoItem> videos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_video, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_videos);

        // The fragment can outlive its view, so the list is cleared before each load to avoid
        // listing every video twice.
        videos.clear();
        new VideoLoader().loadVideos(getActivity(), videos);
        boolean grid = new LayoutPreference(getActivity()).isGridView();
        // A GridLayoutManager with a span of 1 lays out the items as a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), grid ? 2 : 1));
        recyclerView.setAdapter(new VideoAdapter(getActivity(), videos, this));
        view.findViewById(R.id.tv_empty).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
