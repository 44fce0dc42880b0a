/*
 * Static helpers for the player's UI: formatting sizes, durations and dates, reading and writing
 * preferences, checking connectivity, toggling the soft keyboard and opening videos. A video opens
 * in the built-in VideoPlayerActivity or, when that viewer is off, through an external ACTION_VIEW
 * intent after the file is checked. addToLastView records a track on a background thread.
 */
package eltafen.max.hdvideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.Eltafen_ActivityBase;
import eltafen.max.hdvideoplayer.db.MySql;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.player_video.VideoPlayerActivity;

public class MyUtils {
    /**
     * Below 1024 bytes the plain count is returned; otherwise the power of 1024 picks the unit
     * letter, e.g. 1536 gives exp 1, letter K and 1536/1024 = 1.5, so "1.5 KB".
     */
    public static String getFileSizeString(long size) {
        if (size < 1024) {
            return size + " B";
        }
        final int unit = 1024;
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = "" + "KMGTPE".charAt(exp - 1);
        // Formatted with the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);

    }

    public static void restartApplication(Activity activity) {
        Intent mStartActivity = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        // If the launch activity is already in the task, CLEAR_TOP closes every activity above it.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mStartActivity);
    }

    public static boolean isConnectingToInternet(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Any network in state CONNECTED counts, whatever its type; with no manager or no
            // network info the result is false.
            NetworkInfo[] netinfo = connectivityManager.getAllNetworkInfo();
            if (netinfo != null) {
                for (int i = 0; i < netinfo.length; i++) {
                    if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * getPreferences keeps values per activity, so keys written from one activity are not seen by
     * another; the Global variants use the app-wide default preferences.
     */
    public static void putPrefString(Activity activity, String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void putPrefInt(Activity activity, String key, int value) {
        activity.getPreferences(Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static String getPrefString(Activity activity, String key, String defaultValue) {
        return activity.getPreferences(Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static int getPrefInt(Activity activity, String key, int defaultValue) {
        return activity.getPreferences(Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putGlobalPrefString(Context ctx, String key, String value) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        pref.edit().putString(key, value).commit();
    }

    public static String getGlobalPrefString(Context ctx, String key, String defaultValue) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        return pref.getString(key, defaultValue);
    }

    public static void putGlobalPrefInt(Context ctx, String key, int value) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        pref.edit().putInt(key, value).commit();
    }

    public static int getGlobalPrefInt(Context ctx, String key, int defaultValue) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        return pref.getInt(key, defaultValue);
    }


    public static void putGlobalPrefBoolean(Context ctx, String key, boolean value) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        pref.edit().putBoolean(key, value).commit();
    }

    public static boolean getGlobalPrefBoolean(Context ctx, String key, boolean defaultValue) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        return pref.getBoolean(key, defaultValue);
    }

    public static void setShadows(int color, TextView textView) {
        // Switches the view to a software layer before adding a shadow of radius 1, offset 1,1, in
        // the given color.
        textView.setLayerType(
                View.LAYER_TYPE_SOFTWARE, null);
        textView.setShadowLayer(1, 1, 1, color);

    }

    /**
     * pTime is in seconds; hours appear only when non-zero, and minutes and seconds are padded to
     * two digits, e.g. 3725 gives hour 1, minute 2, second 5, so "1:02:05", and 65 gives "01:05".
     */
    public static String secondsToString(final long pTime) {
        final StringBuilder strDur = new StringBuilder();
        final int sec = (int) (pTime); // seconds
        final int hour = sec / 3600;
        int left = sec - hour * 3600;
        final int min = left / 60;
        left = left - min * 60;
        if (hour > 0) {
            strDur.append(String.valueOf(hour)).append(":");
        }
        strDur.append((min < 10) ? "0" + min : min + "");
        return strDur.append(":").append((left < 10) ? "0" + left : left + "").toString();
    }

    /**
     * date is in seconds since the epoch, so it is scaled to milliseconds; formatting in UTC keeps
     * the day from shifting with the device time zone, so 86400 is always the day after the epoch.
     */
    public static String convertDateToString(final long date) {
        final Date apiDate = new Date(date * 1000);
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(apiDate);
    }

    public static boolean isCanLaunchIntent(Context context, Intent intent) {
        final List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        // True when at least one activity can handle the intent, which lets callers avoid calling
        // startActivity with no handler.
        return (resolveInfoList.size() > 0);

    }

    public static void hideQwuerty(Context context, EditText editText) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showQwuerty(Context context, EditText editText) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Checks run in order: empty path, missing file, unreadable file, then no app for the intent;
     * each failure stops with its own toast, and only a file that passes all four is launched.
     */
    public static void opeVideo(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(context, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
        } else {
            final File file = new File(path);
            if (!file.exists()) {
                Toast.makeText(context, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
            } else if (!file.canRead()) {
                Toast.makeText(context, R.string.msg_cannot_open_file, Toast.LENGTH_SHORT).show();
            } else {
                final Intent i = MyUtils.getVideoIntent(context, file);
                if (MyUtils.isCanLaunchIntent(context, i)) {
                    context.startActivity(i);
                } else {
                    Toast.makeText(context, R.string.msg_no_app_to_launch_file, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    private static Intent getVideoIntent(Context context, File file) {
        Uri path = Uri.fromFile(file);
        Intent vlcIntent = new Intent();
        vlcIntent.setAction(Intent.ACTION_VIEW);
        // The MIME type is guessed from the file name's extension; URLConnection returns null for
        // an unknown one.
        vlcIntent.setDataAndType(path, URLConnection.guessContentTypeFromName(path.toString()));

        return vlcIntent;
    }

    public static String getBoldString(Context context, int id){
        // Wraps the string resource in HTML bold tags; the text itself is not escaped.
        return  "<b>"+ context.getString(id) + "</b>";
    }

    public static void playVideo(final Activity ctx, final Track track, boolean showFavorite) {
        // A static flag on Eltafen_ActivityBase chooses between the built-in player and an
        // external app.
        if (Eltafen_ActivityBase.isBUiltInVideoViewer) {
            final ArrayList<Track> arrayList = new ArrayList<>();
            // The track's album id is overwritten before it is sent, which also changes the
            // caller's Track object.
            track.setAlbumId("600_300");
            arrayList.add(track);
            // The player gets a one-item list, starts at position 0 and is marked as opened from
            // the last-viewed list.
            ctx.startActivity(
                    new Intent(ctx, VideoPlayerActivity.class)
                            .putParcelableArrayListExtra("EXTRA_VIDEOS", arrayList)
                            .putExtra("EXTRA_POSITION", 0)
                            .putExtra("EXTRA_FROM_LAST_VIEW", true)
            );

        } else {
            MyUtils.opeVideo(ctx, track.getPath());

        }

    }

    public static void addToLastView(final Context ctx, final Track track) {
        if (track != null) {
            // The database write runs on a new thread so the caller is not blocked; a null track
            // does nothing, and failures are only printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MySql.addToLastView(ctx, track);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        }

    }
}
