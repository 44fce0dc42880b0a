/*
 * Builds the playlist tab. onCreateView wires the fixed "Recently added" row and the create
 * button. onResume calls loadPlaylists, which clears the list and rebuilds one row per playlist
 * from MyProvider.PLAYLIST_URI, with a count taken from a second query on FAVORITE_URI. A row
 * opens ActivityAllPlaylist and its add button opens AllVideoForPlaylist_Activity, both with the
 * name under "foldername". The create dialog adds a playlist through MySql and reloads the list.
 */
package home;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.RecentlyAdded.RecentlyaddedActivity;
import eltafen.max.hdvideoplayer.VideoPlayer.playlist.ActivityAllPlaylist;
import eltafen.max.hdvideoplayer.VideoPlayer.playlist.AllVideoForPlaylist_Activity;
import eltafen.max.hdvideoplayer.db.MyProvider;
import eltafen.max.hdvideoplayer.db.MySql;

/**
 * Playlist tab: "Recently added", then the playlists of the app's playlist store, each with its
 * video count and a button to add videos; a button creates a new playlist.
 */
public class PlaylistFragment extends Fragment {
    /**
     * Set in onCreateView; loadPlaylists needs it, so loadPlaylists must not run before the view
     * is built.
     */
    public LinearLayout playlistLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_playlist, container, false);
        playlistLayout = view.findViewById(R.id.ll_playlists);

        view.findViewById(R.id.ll_recently_added).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RecentlyaddedActivity.class));
            }
        });
        view.findViewById(R.id.tv_create_playlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateDialog();
            }
        });
        return view;
    }

    /**
     * Rebuilding on each resume shows the playlists and counts changed on the screens this tab
     * opens, once the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPlaylists();
    }

    public void loadPlaylists() {
        // Cleared first, since rows are added again on every call and would otherwise pile up.
        playlistLayout.removeAllViews();
        Cursor cursor = getActivity().getContentResolver().query(MyProvider.PLAYLIST_URI, null, null, null, null);
        // No cursor leaves the list empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            final String name = cursor.getString(cursor.getColumnIndex("playlist_name"));
            int count = 0;
            // One count query runs per playlist. A playlist with no videos shows "0 Videos", and a
            // null cursor also leaves the count at 0.
            Cursor videos = getActivity().getContentResolver().query(MyProvider.FAVORITE_URI, null,
                    "playlist_name = ?", new String[]{name}, null);
            if (videos != null) {
                count = videos.getCount();
                videos.close();
            }

            View row = LayoutInflater.from(getActivity()).inflate(R.layout.home_row_playlist, playlistLayout, false);
            ((TextView) row.findViewById(R.id.tv_playlist_name)).setText(name);
            ((TextView) row.findViewById(R.id.tv_playlist_count)).setText(count + " Videos");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra key is "foldername" in lower case, the same key VideoListAdapter
                    // uses when it returns to this screen; it differs from the folder tab's
                    // "folderName".
                    startActivity(new Intent(getActivity(), ActivityAllPlaylist.class).putExtra("foldername", name));
                }
            });
            row.findViewById(R.id.tv_add_videos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), AllVideoForPlaylist_Activity.class).putExtra("foldername", name));
                }
            });
            playlistLayout.addView(row);
        }
        cursor.close();
    }

    public void showCreateDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.home_dialog_create_playlist);
        final EditText nameText = dialog.findViewById(R.id.et_playlist_name);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameText.getText().toString().trim();
                // A name of only spaces is trimmed to empty and refused.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getActivity(), "Please enter a playlist name", Toast.LENGTH_SHORT).show();
                } else if (!MySql.createPlaylist(getActivity(), name)) {
                    Toast.makeText(getActivity(), "This playlist already exists", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    // Reloaded here because dismissing the dialog does not trigger onResume.
                    loadPlaylists();
                }
            }
        });
        dialog.show();
    }
}
