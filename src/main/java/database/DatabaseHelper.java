package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The VideoPlayer screens' own database: the history of played videos (recent_video_history),
 * one row per play, which HomeActivity.loadVideos reads newest first.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "video_history.db", null, 1);
    }

    /**
     * Synchronized, so two threads cannot each create a helper. The application context keeps the
     * singleton from holding an activity.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids are never reused. time_played holds epoch milliseconds.
        db.execSQL("CREATE TABLE recent_video_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " video_id TEXT, time_played INTEGER, file_path TEXT, duration TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Records one play; the duration is stored as a plain number (0 when unknown), as
     * loadVideos parses it.
     */
    public void addRecentVideo(String videoId, String filePath, String duration) {
        ContentValues values = new ContentValues();
        values.put("video_id", videoId);
        // The wall-clock time orders the rows, so a clock change can reorder the history.
        values.put("time_played", System.currentTimeMillis());
        values.put("file_path", filePath);
        values.put("duration", duration == null ? "0" : duration);
        getWritableDatabase().insert("recent_video_history", null, values);
    }
}
