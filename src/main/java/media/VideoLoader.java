package media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import prefs.LayoutPreference;

/**
 * Reads every video of the media store whose file still exists, in the order the sort dialog
 * stored (by name, date taken or size; ascending or descending).
 */
public class VideoLoader {

    public void loadVideos(Context context, ArrayList<VideoItem> videos) {
        LayoutPreference layoutPreference = new LayoutPreference(context);
        // Any stored sort other than "Date" or "Size" sorts by title, ignoring case.
        String column = "title COLLATE NOCASE";
        if (layoutPreference.getSortBy().equalsIgnoreCase("Date")) {
            column = "datetaken";
        } else if (layoutPreference.getSortBy().equalsIgnoreCase("Size")) {
            column = "_size";
        }
        // For example, Size with descending order gives "_size DESC".
        String sortOrder = column + (layoutPreference.isAscending() ? " ASC" : " DESC");

        String[] projection = {"_id", "title", "_data", "bucket_display_name", "datetaken", "duration", "resolution", "_size"};
        // A null cursor leaves the list untouched.
        Cursor query = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        if (query == null) {
            return;
        }
        while (query.moveToNext()) {
            // These indices follow the projection order. Index 2 is "_data", the file path.
            String data = query.getString(2);
            File file = new File(data);
            // Rows whose file no longer exists are skipped. The shown title is the file name, not
            // the title column.
            if (file.exists()) {
                // A missing duration reads as 0, so it always parses as a number.
                videos.add(new VideoItem(query.getString(0), file.getName(), data, query.getString(3),
                        query.getString(4), String.valueOf(query.getLong(5)), query.getString(6), query.getString(7)));
            }
        }
        query.close();
    }
}
