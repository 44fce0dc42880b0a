package eltafen.max.hdvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Dialog-style screen asking for a playlist name; both playlist screens start it for a result and
 * read the name from "EXTRA_ALBUM_TITLE".
 */
public class Eltafen_ActivityCreatePlaylist extends Activity implements View.OnClickListener {

    private EditText mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_playlist_eltafen);
        mName = (EditText) findViewById(R.id.playlistName);
        Button btnCancel = (Button) findViewById(R.id.cancel);
        Button btnOk = (Button) findViewById(R.id.ok);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // As in the rename dialog, a name made only of spaces counts as empty.
                String name = mName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Callers read the name only on RESULT_OK. Cancel and back return no extra.
                setResult(RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", name));
                finish();
                break;
            case R.id.cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                break;
        }
    }
}
