/*
 * Backs the video media URI with an SQLite table, where query, update and delete narrow to one row
 * when the URI ends in a numeric id. addFolder walks a folder tree and inserts a row for each file
 * with a video extension.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric does not have.
 * An SQLite table of videos with the columns the app reads, behind
 * MediaStore.Video.Media.EXTERNAL_CONTENT_URI (and its /id rows): query, insert, update, delete.
 * The start and the tests register it; {@link #addFolder} adds one row per video file found.
 */
public class MediaStoreProvider extends ContentProvider {

	private static final String TABLE = "video";
	private static final String[] VIDEO_EXTENSIONS = {".mp4", ".mkv", ".3gp", ".avi", ".webm", ".mov", ".m4v"};

	private SQLiteOpenHelper mHelper;

	@Override
	public boolean onCreate() {
		// A null name gives an in-memory database, so rows last only while the provider lives,
		// unlike the device's persistent store.
		mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
						+ " title TEXT, _display_name TEXT, bucket_display_name TEXT, bucket_id TEXT,"
						+ " duration INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
						+ " datetaken INTEGER, width INTEGER, height INTEGER, resolution TEXT, mime_type TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** Adds a row for every video file in dir and its sub-folders; returns how many. */
	public static int addFolder(Context context, File dir) {
		int count = 0;
		File[] files = dir.listFiles();
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				count += addFolder(context, file);
			} else if (isVideo(file.getName())) {
				context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, rowFor(file));
				count++;
			}
		}
		return count;
	}

	private static boolean isVideo(String name) {
		String lower = name.toLowerCase(Locale.ROOT);
		for (String ext : VIDEO_EXTENSIONS) {
			if (lower.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Duration, width, height and resolution are left unset, so they read as null, where the
	 * device store fills them from the file.
	 */
	private static ContentValues rowFor(File file) {
		String name = file.getName();
		File folder = file.getParentFile();
		long modified = file.lastModified();
		ContentValues values = new ContentValues();
		values.put("_data", file.getAbsolutePath());
		values.put("title", name.substring(0, name.lastIndexOf('.')));
		values.put("_display_name", name);
		values.put("bucket_display_name", folder.getName());
		values.put("bucket_id", String.valueOf(folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
		values.put("_size", file.length());
		values.put("date_added", modified / 1000);
		values.put("date_modified", modified / 1000);
		values.put("datetaken", modified);
		values.put("mime_type", "video/" + name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
		return values;
	}

	/** content://media/external/video/media/42 narrows to row 42. */
	private static String withId(Uri uri, String selection) {
		String last = uri.getLastPathSegment();
		if (last == null || !TextUtils.isDigitsOnly(last)) {
			return selection;
		}
		String byId = "_id=" + Long.parseLong(last);
		return TextUtils.isEmpty(selection) ? byId : "(" + selection + ") AND " + byId;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = mHelper.getReadableDatabase().query(TABLE, projection, withId(uri, selection), selectionArgs,
				null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return id < 0 ? null : ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mHelper.getWritableDatabase().update(TABLE, values, withId(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mHelper.getWritableDatabase().delete(TABLE, withId(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/video";
	}
}
