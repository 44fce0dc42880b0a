/*
 * Exposes three SQLite tables through a content provider under one authority: playlists, favorites
 * and last-viewed entries. Each method matches the URI against the static matcher to pick a table.
 * For item URIs ending in a number, it narrows the caller's selection by that number before
 * running the statement on the helper's database. Insert, update and delete notify observers of
 * the request URI, and query registers that URI on its cursor so those notifications reach it.
 * onCreate must run before any other method, since it builds the helper they all use.
 */
package eltafen.max.hdvideoplayer.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class MyProvider extends ContentProvider {

	private static final String TAG = "AppProvider";

	/**
	 * Codes come in pairs: an odd code for a whole table and the next even code for one row of it;
	 * the +2 and +4 offsets give the pairs 1/2, 3/4 and 5/6.
	 */
	public static final int ALL_FAVORITE = 1;
	public static final int SINGLE_FAVORITE = 2;
	public static final int ALL_PLAYLIST = ALL_FAVORITE + 2;
	public static final int SINGLE_PLAYLIST = SINGLE_FAVORITE + 2;
	public static final int ALL_LAST_VIEW = ALL_FAVORITE + 4;
	public static final int SINGLE_LAST_VIEW = SINGLE_FAVORITE + 4;

	public static final String AUTHORITY = "photovideo.art.videoplayer3d.authorities_my_provider";

	private static final String TABLE_FAVORITE = "table_favorite";
	private static final String TABLE_PLAYLIST = "table_playlist";

	private static final String TABLE_LAST_VIEW = "table_last_view";

	private static final String _ID = "_id";
	private static final String TRACK_ID = "track_id";

	/**
	 * Insert builds its returned row URI from this root, which has no table segment.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/");

	public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + TABLE_PLAYLIST);

	public static final Uri FAVORITE_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + TABLE_FAVORITE);


	public static final Uri LAST_VIEW_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + TABLE_LAST_VIEW);

	/**
	 * Paths with only the table name map to list codes, and "table/#" paths, where # matches a
	 * number, map to single-row codes; anything else yields NO_MATCH (-1) and reaches the default
	 * branch that throws.
	 */
	private static final UriMatcher sUriMatcher;

	static {
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(AUTHORITY, "table_favorite", ALL_FAVORITE);
		sUriMatcher.addURI(AUTHORITY, "table_favorite/#", SINGLE_FAVORITE);
		sUriMatcher.addURI(AUTHORITY, "table_playlist", ALL_PLAYLIST);
		sUriMatcher.addURI(AUTHORITY, "table_playlist/#", SINGLE_PLAYLIST);
		sUriMatcher.addURI(AUTHORITY, "table_last_view", ALL_LAST_VIEW);
		sUriMatcher.addURI(AUTHORITY, "table_last_view/#", SINGLE_LAST_VIEW);
	}

	/**
	 * Set in onCreate; the helper opens the database file lazily on the first getWritableDatabase
	 * or getReadableDatabase call.
	 */
	private AppDB mDatabase;

	public MyProvider() {
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The id from a row URI is joined to any caller selection with AND, so it narrows rather
		// than replaces the filter; e.g. table_favorite/42 with "playlist_name = ?" deletes rows
		// matching that name whose track_id is 42.
		int uriType = sUriMatcher.match(uri);
		SQLiteDatabase sqlDB;
		int rowsDeleted = 0;
		String mTable = "";
		switch (uriType) {
		case ALL_PLAYLIST:
			mTable = TABLE_PLAYLIST;
			break;
		case SINGLE_PLAYLIST:
			mTable = TABLE_PLAYLIST;
			String playlistId = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				selection = _ID + " = " + playlistId;
			} else {
				selection = selection + " AND " + _ID + " = " + playlistId;
			}
			break;
		case ALL_FAVORITE:
			mTable = TABLE_FAVORITE;
			break;
		case ALL_LAST_VIEW:
			mTable = TABLE_LAST_VIEW;
			break;
		// For favorite and last-view row URIs the numeric path segment is compared with track_id;
		// only playlist row URIs use _id.
		case SINGLE_FAVORITE:
			mTable = TABLE_FAVORITE;
			String favoriteTrackId = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				selection = TRACK_ID + " = " + favoriteTrackId;
			} else {
				selection = selection + " AND " + TRACK_ID + " = " + favoriteTrackId;
			}
			break;
		case SINGLE_LAST_VIEW:
			mTable = TABLE_LAST_VIEW;
			String lastViewTrackId = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				selection = TRACK_ID + " = " + lastViewTrackId;
			} else {
				selection = selection + " AND " + TRACK_ID + " = " + lastViewTrackId;
			}
			break;
		default:
			throw new IllegalArgumentException("Wrong URI: " + uri);
		}

		// On a list URI with a null or empty selection, every row of the table is deleted.
		sqlDB = mDatabase.getWritableDatabase();
		rowsDeleted = sqlDB.delete(mTable, selection, selectionArgs);
		// Observers are notified even when rowsDeleted is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		// List codes get "vnd.android.cursor.dir" types and single-row codes get
		// "vnd.android.cursor.item" types.
		switch (sUriMatcher.match(uri)) {
		case ALL_FAVORITE:
			return "vnd.android.cursor.dir/vnd.endcodedev.all_favorite";
		case SINGLE_FAVORITE:
			return "vnd.android.cursor.item/vnd.endcodedev.single_favorite";

		case ALL_PLAYLIST:
			return "vnd.android.cursor.dir/vnd.endcodedev.all_playlist";
		case SINGLE_PLAYLIST:
			return "vnd.android.cursor.item/vnd.endcodedev.single_playlist";
		case ALL_LAST_VIEW:
			return "vnd.android.cursor.dir/vnd.endcodedev.all_last_view";
		case SINGLE_LAST_VIEW:
			return "vnd.android.cursor.item/vnd.endcodedev.single_last_view";
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public boolean onCreate() {
		Log.d(TAG, "on create DB");
		// Only constructs the helper; no database is opened until the first read or write.
		mDatabase = new AppDB(getContext());
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (values == null) {
			throw new NullPointerException();
		}
		SQLiteDatabase db;
		String TableName = "";

		db = mDatabase.getWritableDatabase();

		// Row and list URIs insert into the same table; the id in a row URI plays no part here.
		switch (sUriMatcher.match(uri)) {
		case ALL_PLAYLIST:
		case SINGLE_PLAYLIST:
			TableName = TABLE_PLAYLIST;
			break;

		case ALL_FAVORITE:
		case SINGLE_FAVORITE:
			TableName = TABLE_FAVORITE;
			break;
		case ALL_LAST_VIEW:
		case SINGLE_LAST_VIEW:
			TableName = TABLE_LAST_VIEW;
			break;

		default:
			throw new IllegalArgumentException("Invalid Uri: " + uri);
		}
		// SQLiteDatabase.insert returns -1 when the insert fails, for example on a duplicate
		// playlist_name in the UNIQUE column, and that case ends in a null return. AUTOINCREMENT
		// ids start at 1, so any positive id means a row was added.
		long rowId = db.insert(TableName, null, values);
		if (rowId > 0) {
			Uri returnUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(uri, null);
			Log.i(TAG, "INSERTED");
			return returnUri;
		}
		Log.i(TAG, "NOT INSERTED");
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder;
		queryBuilder = new SQLiteQueryBuilder();

		String mTable = "";

		// In query all three single-row codes filter on _id, so table_favorite/42 matches the
		// favorite whose _id is 42, not whose track_id is 42 as in delete and update.
		switch (sUriMatcher.match(uri)) {
		case ALL_PLAYLIST:
			mTable = TABLE_PLAYLIST;
			break;

		case SINGLE_PLAYLIST:
			// SQLiteQueryBuilder joins this appended clause with the caller's selection using AND.
			queryBuilder.appendWhere(_ID + " =" + uri.getLastPathSegment());
			mTable = TABLE_PLAYLIST;
			break;

		case ALL_FAVORITE:
			mTable = TABLE_FAVORITE;
			break;

		case SINGLE_FAVORITE:
			queryBuilder.appendWhere(_ID + " =" + uri.getLastPathSegment());
			mTable = TABLE_FAVORITE;
			break;

		case ALL_LAST_VIEW:
			mTable = TABLE_LAST_VIEW;
			break;

		case SINGLE_LAST_VIEW:
			queryBuilder.appendWhere(_ID + " =" + uri.getLastPathSegment());
			mTable = TABLE_LAST_VIEW;
			break;

		default:
			throw new IllegalArgumentException("Invalid Uri: " + uri);
		}

		Log.i("query", mTable);
		// Selection and arguments are logged only when both are given.
		if (selection != null && selectionArgs != null) {
			Log.i("query", selection);
			Log.i("query", Arrays.toString(selectionArgs));
		}
		queryBuilder.setTables(mTable);
		Cursor cursor = queryBuilder.query(mDatabase.getReadableDatabase(),
				projection, selection, selectionArgs, null, null, sortOrder);
		// Registering the request URI lets a notifyChange from insert, update or delete on that
		// URI reach observers of this cursor.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		// Same shape as delete: a row URI adds its id to the caller's selection with AND, and an
		// unmatched URI throws.
		int uriType = sUriMatcher.match(uri);
		SQLiteDatabase sqlDB;
		int rowsUpdated = 0;
		String mTable = "";
		switch (uriType) {
		case ALL_FAVORITE:
			mTable = TABLE_FAVORITE;
			break;

		// In update, a single favorite is found by track_id, a single playlist and a single
		// last-view row by _id.
		case SINGLE_FAVORITE:
			mTable = TABLE_FAVORITE;
			String favoriteTrackId = uri.getLastPathSegment();

			if (TextUtils.isEmpty(selection)) {
				selection = TRACK_ID + " = " + favoriteTrackId;
			} else {
				selection = selection + " AND " + TRACK_ID + " = " + favoriteTrackId;
			}
			break;
		case ALL_PLAYLIST:
			mTable = TABLE_PLAYLIST;
			break;
		case SINGLE_PLAYLIST:
			mTable = TABLE_PLAYLIST;
			String playlistId = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				selection = _ID + " = " + playlistId;
			} else {
				selection = selection + " AND " + _ID + " = " + playlistId;
			}
			break;
		case ALL_LAST_VIEW:
			mTable = TABLE_LAST_VIEW;
			break;
		case SINGLE_LAST_VIEW:
			mTable = TABLE_LAST_VIEW;
			String lastViewId = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				// The leading space is harmless in the WHERE clause.
				selection = " " + _ID + " = " + lastViewId;
			} else {
				selection = selection + " AND " + _ID + " = " + lastViewId;
			}
			break;
		default:
			throw new IllegalArgumentException("Wrong URI: " + uri);
		}

		sqlDB = mDatabase.getWritableDatabase();
		rowsUpdated = sqlDB.update(mTable, values, selection, selectionArgs);

		// Notification is sent even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	/**
	 * Owns the database file and its schema at version 1; raising DATABASE_VERSION makes the next
	 * open call onUpgrade.
	 */
	private static class AppDB extends SQLiteOpenHelper {

		public static final int DATABASE_VERSION = 1;
		public static final String DATABASE_NAME = "db_watch_video";

		public AppDB(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * IF NOT EXISTS lets onUpgrade rerun this without failing on tables that are already
		 * there. playlist_name is UNIQUE only in the playlist table. Favorites refer to a playlist
		 * by that name as text, not by its _id, and date_added is filled by CURRENT_TIMESTAMP when
		 * an insert omits it.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// create table playlist
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TABLE_PLAYLIST
					+ " ( "
					+ _ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "playlist_name"
					+ " VARCHAR UNIQUE);"
			);

			// create table favorite
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TABLE_FAVORITE
					+ " ( "
					+ _ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "position_video"
					+ " INTEGER DEFAULT 0, "
					+ "position_playlist"
					+ " INTEGER DEFAULT 0, "
					// for extra using
					+ "other"
					+ " VARCHAR, "
					+ "playlist_name"
					+ " VARCHAR, "
					+ "type"
					+ " VARCHAR, "
					+ "channel_id"
					+ " VARCHAR, "
					+ "channel_title"
					+ " VARCHAR, "
					+ "track_id"
					+ " VARCHAR, "
					+ "track_name"
					+ " VARCHAR, "
					+ "track_duration"
					+ " VARCHAR, "
					+ "stream"
					+ " VARCHAR, "
					+ "artwork"
					+ " VARCHAR, "
					+ "publishedAt"
					+ " VARCHAR, "
					+ "date_added"
					+ " DATETIME DEFAULT CURRENT_TIMESTAMP" + ");");

			// create table last view
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TABLE_LAST_VIEW
					+ " ( "
					+ _ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
					// for extra using
					+ "other" + " VARCHAR, "
					+ "track_id"
					+ " VARCHAR, "
					+ "date_added"
					+ " DATETIME DEFAULT CURRENT_TIMESTAMP" + ");");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i(TAG, "on upgrade table");
			// Rerunning creation only adds missing tables; existing tables keep their columns and
			// rows.
			onCreate(db);
		}

	}
}
