/*
 * Handles the feedback dialog's submit. Trimmed text that is empty shows a toast and keeps the
 * dialog open. Otherwise a send intent with the subject "<app name> Feedback" opens a chooser and
 * the dialog closes.
 */
package home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import eltafen.max.hdvideoplayer.R;

/**
 * The feedback dialog's submit button: an empty text is refused; a written one goes out in an
 * email and the dialog closes.
 */
public class FeedbackSubmitListener implements View.OnClickListener {
    public Activity activity;
    public EditText editText;
    public Dialog dialog;

    public FeedbackSubmitListener(Activity activity, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Trimming makes text of only spaces count as empty.
        String feedback = editText.getText().toString().trim();
        if (feedback.isEmpty()) {
            Toast.makeText(activity, "Please write your feedback", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type aims the chooser at email apps; no recipient is set, so the user
        // fills it in.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " Feedback");
        email.putExtra(Intent.EXTRA_TEXT, feedback);
        activity.startActivity(Intent.createChooser(email, "Send feedback"));
        dialog.dismiss();
    }
}
