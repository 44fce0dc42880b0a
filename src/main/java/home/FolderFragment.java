/*
 * Builds the folder tab. It loads all videos through VideoLoader, counts them per folder name in a
 * TreeMap, and inflates one row per folder with its count. Tapping a row starts
 * AllFolderVideoActivity with the folder name under "folderName". An empty map shows the empty
 * text.
 */
package home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import media.VideoItem;
import media.VideoLoader;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.folder.AllFolderVideoActivity;

/**
 * Folder tab: every folder that holds videos, with its video count; a folder opens its videos.
 */
public class FolderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_folder, container, false);
        LinearLayout folderList = view.findViewById(R.id.ll_folders);

        ArrayList<VideoItem> videos = new ArrayList<>();
        new VideoLoader().loadVideos(getActivity(), videos);
        // A TreeMap keeps folders in natural, case-sensitive string order, so the loader's sort
        // has no effect on this tab. For example, videos in Camera, Download, Camera give the rows
        // "Camera 2 Videos" and "Download 1 Videos", and "Zoo" would sort before "camera".
        TreeMap<String, Integer> counts = new TreeMap<>();
        for (VideoItem video : videos) {
            Integer count = counts.get(video.folderName);
            counts.put(video.folderName, count == null ? 1 : count + 1);
        }

        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            View row = inflater.inflate(R.layout.home_row_folder, folderList, false);
            ((TextView) row.findViewById(R.id.tv_folder_name)).setText(entry.getKey());
            ((TextView) row.findViewById(R.id.tv_folder_count)).setText(entry.getValue() + " Videos");
            // Copied to a final local so the click listener reads this row's name.
            final String folderName = entry.getKey();
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), AllFolderVideoActivity.class).putExtra("folderName", folderName));
                }
            });
            folderList.addView(row);
        }
        view.findViewById(R.id.tv_empty).setVisibility(counts.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
