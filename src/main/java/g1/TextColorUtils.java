package g1;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Sets a text's colour from a colour resource.
 */
public class TextColorUtils {

    public static void setColor(Context context, int colorRes, TextView textView) {
        // colorRes must be a colour resource id, not a colour value.
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
