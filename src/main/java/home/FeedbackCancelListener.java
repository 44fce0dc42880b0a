/*
 * Closes the feedback dialog without sending anything; the activity is kept but not used by the
 * click.
 */
package home;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The feedback dialog's cancel button.
 */
public class FeedbackCancelListener implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;

    public FeedbackCancelListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
