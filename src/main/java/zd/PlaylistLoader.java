package zd;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import media.VideoItem;

import eltafen.max.hdvideoplayer.db.MyProvider;

/**
 * Reads the videos of one playlist from the playlist store (MyProvider's favorites, as the
 * Eltafen screens keep them), in the store's order, as the Eltafen Favorite page lists them.
 */
public class PlaylistLoader {
    public Context context;

    public PlaylistLoader(Context context) {
        this.context = context;
    }

    /**
     * The favorites keep the duration and the date already formatted for display (as
     * MySql.addToPlaylist is given them); they are carried over as they are.
     */
    public ArrayList<VideoItem> getVideos(String playlistName) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        // The name is bound as an argument, so names containing quotes match literally.
        Cursor cursor = context.getContentResolver().query(MyProvider.FAVORITE_URI, null,
                "playlist_name = ?", new String[]{playlistName}, null);
        if (cursor == null) {
            // Returns an empty list, never null, when the store gives no cursor.
            return videos;
        }
        while (cursor.moveToNext()) {
            // track_id becomes the id, stream the path, and channel_title the folder. Resolution
            // and size stay null because the store has neither.
            videos.add(new VideoItem(cursor.getString(cursor.getColumnIndex("track_id")),
                    cursor.getString(cursor.getColumnIndex("track_name")),
                    cursor.getString(cursor.getColumnIndex("stream")),
                    cursor.getString(cursor.getColumnIndex("channel_title")),
                    cursor.getString(cursor.getColumnIndex("publishedAt")),
                    cursor.getString(cursor.getColumnIndex("track_duration")), null, null));
        }
        cursor.close();
        return videos;
    }
}
