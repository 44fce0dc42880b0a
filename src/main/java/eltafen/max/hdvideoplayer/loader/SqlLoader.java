/*
 * Wraps a media-store query in an AsyncTaskLoader, so the set of video folder names is built off
 * the main thread and handed back through the loader framework.
 */
package eltafen.max.hdvideoplayer.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

/**
 * Loaders over the device's media store.
 */
public class SqlLoader {

	/**
	 * The names of the folders (BUCKET_DISPLAY_NAME) that hold videos, each once.
	 */
	public static Loader<HashSet<String>> initVideosAlbums(final Context context) {
		return new AsyncTaskLoader<HashSet<String>>(context) {
			@Override
			public HashSet<String> loadInBackground() {
				HashSet<String> albums = new HashSet<String>();
				Cursor c = context.getContentResolver().query(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Video.Media.BUCKET_DISPLAY_NAME },
						null, null, null);
				// A null cursor gives an empty set. Because the result is a set, ten videos in one
				// folder add only one name.
				if (c != null) {
					while (c.moveToNext()) {
						albums.add(c.getString(0));
					}
					c.close();
				}
				return albums;
			}
		};
	}
}
