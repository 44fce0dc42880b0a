package helpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed download record is only logged; it is not sent again.
 */
public class DownloadErrorListener implements Response.ErrorListener {
    public final Context context;

    public DownloadErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The same tag as the success listener, so both outcomes appear under one log filter.
        Log.d("SPLASHLOG", "download record failed: " + error);
    }
}
