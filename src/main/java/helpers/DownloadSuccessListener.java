/*
 * Volley calls onResponse with the server's text, which is written to the debug log under the
 * SPLASHLOG tag and nothing more.
 */
package helpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;

/**
 * The download record's answer is only logged.
 */
public class DownloadSuccessListener implements Response.Listener<String> {
    public final Context context;

    public DownloadSuccessListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        Log.d("SPLASHLOG", "download record: " + response);
    }
}
