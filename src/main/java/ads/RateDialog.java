/*
 * Rating dialog shown over an activity. Rate stores the rated flag through AdUtils, closes the
 * dialog and opens the store page for the activity's package. Later only closes it. The activity
 * must stay alive while the dialog shows.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import eltafen.max.hdvideoplayer.R;

/**
 * Asks for a rating: rate opens the app's store page and marks the app rated; later closes.
 */
public class RateDialog extends Dialog {
    public Activity activity;

    public RateDialog(Activity activity, boolean cancelable) {
        super(activity);
        this.activity = activity;
        // With cancelable false, back presses and outside touches leave the dialog up, so only the
        // two buttons close it.
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_dialog_rate);
        // Clears the default window background so only the layout's own shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViewById(R.id.tv_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdUtils.setRated(activity, true);
                dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        });
        findViewById(R.id.tv_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
