/*
 * Lists the saved playlists through a CursorLoader on MyProvider.PLAYLIST_URI and hands the Track
 * from the "EXTRA_TRACK" extra to MySql.addToPlaylist under the tapped playlist's name. The OK
 * button uses the same add path with an empty name, and Cancel just closes the screen. The new
 * button opens Eltafen_ActivityCreatePlaylist for a result. When it returns OK, the playlist is
 * created on a worker thread and the loader is restarted so the list shows the new row. Every
 * database call runs on its own thread and reports back to the UI thread through the shared
 * Handler.
 */
package eltafen.max.hdvideoplayer;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import eltafen.max.hdvideoplayer.db.MyProvider;
import eltafen.max.hdvideoplayer.db.MySql;
import eltafen.max.hdvideoplayer.model.Track;

public class Eltafen_ActivityMoveToPlaylist extends Activity implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the reply from the create-playlist
     * screen.
     */
    protected static final int REQUEST_CREATE_PLAYLIST = 3340;
    /**
     * Created when the activity is instantiated on the main thread, so runnables posted from
     * worker threads can show toasts and call finish.
     */
    private Handler handler = new Handler();
    private ListView list;
    private Track track;

    private ImageView mNew;
    protected CustomCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, which is why this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        track = getIntent().getParcelableExtra("EXTRA_TRACK");
        // finish() only schedules the close, so the rest of onCreate still runs and sets up the
        // views.
        if (track == null) {
            finish();
        }

        setContentView(R.layout.activity_move_to_playlist_eltafen);
        list = (ListView) findViewById(R.id.grid);

        mNew = (ImageView) findViewById(R.id.newButton);
        mNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Eltafen_ActivityMoveToPlaylist.this, Eltafen_ActivityCreatePlaylist.class);
                startActivityForResult(intent, REQUEST_CREATE_PLAYLIST);
            }
        });
        Button btnCancel = (Button) findViewById(R.id.cancel);
        Button btnOk = (Button) findViewById(R.id.ok);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        initList();
    }

    private void initList() {
        String[] from = {"playlist_name"};
        int[] to = {R.id.title};
        // The adapter starts with no cursor and maps the playlist_name column into R.id.title.
        // Rows appear only once onLoadFinished swaps in the loaded cursor.
        adapter = new CustomCursorAdapter(this, R.layout.row_add_to_playlist, null, from, to, 0);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's cursor moved to the tapped row, so the
                // name read here belongs to that playlist.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                if (cursor != null) {
                    String name = cursor.getString(cursor.getColumnIndex("playlist_name"));
                    addToPlaylist(name);
                }
            }
        });
        // The loader id 12345 must match the id passed to restartLoader after a playlist is
        // created, or the refresh would start a different loader.
        getLoaderManager().initLoader(12345, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        Uri uri = MyProvider.PLAYLIST_URI;
        return new CursorLoader(this, uri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> arg0, Cursor cursor) {
        // A null cursor is ignored. swapCursor leaves the old cursor open because the loader owns
        // it.
        if (adapter != null && cursor != null) {
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
        if (adapter != null) {
            // Drops the adapter's reference when the loader resets, so it never reads a cursor the
            // loader has closed.
            adapter.swapCursor(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(resultCode, requestCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CREATE_PLAYLIST) {
            // The new playlist's name comes back in the "EXTRA_ALBUM_TITLE" extra of the result
            // intent.
            final String name = data.getStringExtra("EXTRA_ALBUM_TITLE");
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final boolean result = MySql.createPlaylist(getApplicationContext(), name);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result) {
                                // Re-running the query is what makes the newly created playlist
                                // show up in the list.
                                Eltafen_ActivityMoveToPlaylist.this.getLoaderManager().restartLoader(12345, null, Eltafen_ActivityMoveToPlaylist.this);
                            } else {
                                Toast.makeText(Eltafen_ActivityMoveToPlaylist.this, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.ok:
                // OK sends an empty playlist name down the same path a row tap uses.
                addToPlaylist("");
                break;

            default:
                break;
        }
    }

    /**
     * Runs MySql.addToPlaylist off the main thread, then posts the outcome back to show a toast.
     * RESULT_OK is set only on success, and the screen closes either way, so the caller sees OK
     * only when the track was added.
     */
    private void addToPlaylist(final String playName) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                final boolean added = MySql.addToPlaylist(Eltafen_ActivityMoveToPlaylist.this.getApplicationContext(), track, playName);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (added) {
                            Toast.makeText(Eltafen_ActivityMoveToPlaylist.this, track.getName() + " " + getResources().getString(R.string.added_in_favorite), Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                        } else {

                            Toast.makeText(Eltafen_ActivityMoveToPlaylist.this, track.getName() + " " + getResources().getString(R.string.cannot_add_into_favorite), Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Binds each row from the from/to column mapping exactly as SimpleCursorAdapter does.
     */
    protected class CustomCursorAdapter extends SimpleCursorAdapter {

        public CustomCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(layout, null);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);

        }

    }

}
