/*
 * Builds a PNG thumbnail for each video row the MediaStore lists and caches it in the private
 * "covers" directory, then reloads the in-memory favorites from the app's provider and empties the
 * last-viewed table once it holds too many rows. onHandleIntent runs these three steps in that
 * order, each in its own try, so one failure does not stop the next. Names whose thumbnail came
 * back null go into a map shared with MyImageUtil, so neither class retries them while that map
 * lives. A static flag marks a run in progress; isRunning reports it, and onHandleIntent and
 * onDestroy clear it.
 */
package eltafen.max.hdvideoplayer.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.db.MyProvider;
import eltafen.max.hdvideoplayer.utils.MyImageUtil;

public class SetupService extends IntentService {
    private static final String TAG = SetupService.class.getSimpleName();
    /**
     * Row threshold for the last-viewed table: at 101 rows or more, every row is deleted, not just
     * the oldest.
     */
    public static final int sViewewVideoMaxItems = 100;
    /**
     * Static, so every instance of the service shares it; set when a run starts and cleared when
     * it ends and in onDestroy.
     */
    private static AtomicBoolean sIsRunning = new AtomicBoolean();
    SetupService ctx;
    private File mCacheDir;
    /**
     * Same map object as MyImageUtil's, keyed by cache file name, so entries added here also make
     * loadImageLocal skip those thumbnails.
     */
    private ConcurrentHashMap<String, Object> mFaildedImage;
    private MyImageUtil mMyImageUtil;
    /**
     * Placeholder value for the failed map, since ConcurrentHashMap does not accept null values.
     */
    private Object mObject = new Object();

    public SetupService() {
        super(TAG);
    }

    public SetupService(String name) {
        super(TAG);
    }


    @Override
    public void onDestroy() {
        sIsRunning.set(false);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = this;
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
        mFaildedImage = mMyImageUtil.getmFaildedImage();
        // Same directory name MyImageUtil uses, so files cached here are the ones it loads.
        mCacheDir = getDir("covers", Context.MODE_PRIVATE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A run already in progress turns this intent into a no-op.
        if (sIsRunning.get()) {
            return;
        }
        sIsRunning.set(true);
        try {
            initThumbsVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // reload the in-memory favorites from the provider
        try {
            Cursor cursor = getContentResolver().query(MyProvider.FAVORITE_URI, new String[]{"track_id", "type"}, null, null, null);
            MyApp instance = MyApp.getInstance();
            // Cleared before the rows are read, so favorites removed from the provider disappear;
            // a null or empty cursor leaves the map empty.
            instance.clearFavoriteMap();
            if (cursor != null && cursor.moveToFirst()) {
                final int ID = cursor.getColumnIndex("track_id");
                final int TYPE = cursor.getColumnIndex("type");
                do {
                    instance.addToFavoriteMap(cursor.getString(ID), cursor.getString(TYPE));
                } while (cursor.moveToNext());

            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // clear the last-viewed list once it grows past the limit
        try {
            ContentResolver contentResolver = getContentResolver();
            // Only _ID is fetched because the rows are just counted: 100 rows are kept, 101
            // trigger a delete of the whole table.
            Cursor cursor = contentResolver.query(MyProvider.LAST_VIEW_URI, new String[]{BaseColumns._ID}, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                cursor.close();
                if (count > sViewewVideoMaxItems) {
                    contentResolver.delete(MyProvider.LAST_VIEW_URI, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each step above catches its own exceptions, so this line is reached even after one of
        // them fails.
        sIsRunning.set(false);
    }


    /**
     * A failure on one file is caught inside the loop, so the remaining videos are still
     * processed.
     */
    private void initThumbsVideo() {
        String[] projection = {MediaStore.Video.Media.DATA};
        // A null cursor or one with no rows skips the loop and caches nothing.
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int pathindex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            do {
                try {
                    String str = cursor.getString(pathindex);
                    initThumbVideo(str);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

    }

    /**
     * Derives the cache name from the full path and returns early if that name is marked failed or
     * its file exists, so each video is decoded at most once while the file and map last; a null
     * thumbnail marks the name failed instead of writing a file.
     */
    private void initThumbVideo(String fileName) {
        final String video_Path = MyImageUtil.getVideoFilename(fileName);
        if (mFaildedImage.containsKey(video_Path)) {

            Log.i("initThumb()", "fail");
            return;
        }
        final File file = new File(mCacheDir, video_Path);
        if (!file.exists()) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(fileName, MediaStore.Video.Thumbnails.MINI_KIND);
            if (bitmap == null) {
                mFaildedImage.put(video_Path, mObject);
            } else {
                Log.i("initThumb()", "cahce data\n" + file.getAbsolutePath());
                cacheData(bitmap, file);
            }
        } else {
            Log.i("initThumb()", "exist");
        }
    }


    /**
     * The whole PNG is encoded into memory before the file is opened. If the write fails, the
     * partial file is deleted, so a later pass makes it again.
     */
    public static void cacheData(Bitmap bitmap, File file) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        final byte[] byteArray = byteArrayOutputStream.toByteArray();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(byteArray);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    // Also runs after a failed write, whenever the stream was opened.
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Resolves the name in the app's private files directory, not the covers directory used for
     * thumbnails.
     */
    public File getFileInternal(String fileName) {
        return getBaseContext().getFileStreamPath(fileName);
    }

    public static Bitmap retrieveData(File file) {
        if (!file.exists())
            return null;

        // Decodes with the shared ARGB_8888 options; BitmapFactory returns null when the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath(), MyImageUtil.sBitmapOptionsCache);
    }

    public static boolean isRunning() {
        return sIsRunning.get();

    }

}
