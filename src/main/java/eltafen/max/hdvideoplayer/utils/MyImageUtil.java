/*
 * Names cached cover PNGs in the private "covers" directory and loads them into ImageViews through
 * Picasso, skipping any name in the failed map that SetupService fills when a thumbnail cannot be
 * made.
 */
package eltafen.max.hdvideoplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import eltafen.max.hdvideoplayer.R;

public class MyImageUtil {
	private File mCacheDir;
	private Bitmap mDefaultBitmap;
	private Context mContext;
	/**
	 * Static and shared with SetupService.retrieveData; each constructor call sets it again to
	 * ARGB_8888 without dithering.
	 */
	public static BitmapFactory.Options sBitmapOptionsCache = new BitmapFactory.Options();

	private ConcurrentHashMap<String, Object> mFaildedImage;
	public MyImageUtil(Context context) {
		sBitmapOptionsCache.inPreferredConfig = Bitmap.Config.ARGB_8888;
		sBitmapOptionsCache.inDither=false;
		mFaildedImage = new ConcurrentHashMap<String, Object>();
		mContext = context;
		mDefaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.drop_shadow_image, sBitmapOptionsCache);
		mCacheDir = context.getDir("covers", Context.MODE_PRIVATE);
	}

	public ConcurrentHashMap<String, Object> getmFaildedImage() {
		return mFaildedImage;
	}

	public void loadImageLocalVideo(String path, ImageView view) {
		loadImageLocal(getVideoFilename(path), view);
	}

	/**
	 * path is a cache file name, not a video path; a failed name or a missing or unreadable file
	 * leaves the view unchanged.
	 */
	public void loadImageLocal(String path, ImageView view) {
		if (mFaildedImage.containsKey(path)) {
			return;
		} 
		final File file = getFileCovers(path);
		if (file.exists() && file.canRead()) {
			Picasso.get().load("file:///" + file.getAbsolutePath()).into(view);
		}
	}



	public static String getAudioFilename(long albumId) {
		return getAudioFilename(String.valueOf(albumId));
	}

	public static String getAudioFilename(String albumId) {
		return "audio_" + albumId + ".png";
	}

	/**
	 * Keys the name on the path's String hash, which can be negative, giving a name such as
	 * video_-5.png.
	 */
	public static String getVideoFilename(String videoPath) {
		return "video_" + videoPath.hashCode() + ".png";
	}

	public File getFileCovers(String path) {
		return new File(mCacheDir, path);
	}
}
