/*
 * A Volley string request whose form body carries the app's package name under "package_name". The
 * caller picks the method, URL and listeners.
 */
package helpers;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The first-run download record: posts the app's package name to the stats service.
 */
public class DownloadTrackRequest extends StringRequest {
    public final Context context;

    public DownloadTrackRequest(Context context, int method, String url, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.context = context;
    }

    /**
     * Volley sends these params as the form body for POST and PUT requests; a GET request does not
     * use them.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", context.getPackageName());
        return params;
    }
}
