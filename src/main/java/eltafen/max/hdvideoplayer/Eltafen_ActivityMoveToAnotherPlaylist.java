/*
 * Lets the user move the Track received as EXTRA_TRACK into a playlist. A CursorLoader over
 * MyProvider.PLAYLIST_URI fills a list of playlist names. Tapping a name runs MySql.moveToPlaylist
 * on a worker thread, then posts back to the main thread to show a toast, set the result and
 * finish. The new button opens Eltafen_ActivityCreatePlaylist for a result, and a successful
 * create restarts loader 12345 so the new name appears. An AdMob interstitial is shown after these
 * taps when loaded, and is requested again after every close.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eltafen.max.hdvideoplayer.db.MyProvider;
import eltafen.max.hdvideoplayer.db.MySql;
import eltafen.max.hdvideoplayer.model.Track;

public class Eltafen_ActivityMoveToAnotherPlaylist extends Activity implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the create-playlist result.
     */
    protected static final int REQUEST_CREATE_PLAYLIST = 3340;
    protected CustomCursorAdapter adapter;
    private ListView list;
    private Track track;
    private ImageView mNew;
    /**
     * Created on the main thread when the activity is constructed; the worker threads post their
     * UI work through it.
     */
    private Handler handler = new Handler();
    private LinearLayout mPrompt;
    private String mMediaType;
    private InterstitialAd mInterstitialAd;

    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before any content is set, so it runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        track = i.getParcelableExtra("EXTRA_TRACK");
        // A missing track ends the activity before any layout, ad or loader is set up, because the
        // code after this reads track without further checks.
        if (track == null) {
            finish();
            return;
        }
        mMediaType = track.getType();
        setContentView(R.layout.activity_movetoanotherplaylist_eltafen);
        mInterstitialAd = new InterstitialAd(this);
        if(Eltafen_Const.isActive_adMob) {
            try {
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                    }
                });
                requestNewInterstitial();
            } catch (Exception ex) {
            }
        }
        list = (ListView) findViewById(R.id.grid);
        mPrompt = (LinearLayout) findViewById(R.id.promptSec);
        Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        mNew = (ImageView) findViewById(R.id.newButton);
        mNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(Eltafen_ActivityMoveToAnotherPlaylist.this, Eltafen_ActivityCreatePlaylist.class);
                startActivityForResult(i, REQUEST_CREATE_PLAYLIST);
                // The ad check runs after startActivityForResult has been called; if no ad is
                // loaded, only the create screen opens.
                if(mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

        });
        initList();
    }

    private void initList() {
        String[] from = new String[]{"playlist_name"};
        int[] to = new int[]{R.id.title};

        // create cursor adapter
        adapter = new CustomCursorAdapter(this,
                R.layout.row_add_to_playlist, null, from, to, 0);
        // The adapter starts with a null cursor, so the list stays empty until onLoadFinished
        // swaps in the loader's result.
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // With a cursor adapter, the item is the cursor itself, already moved to the
                // tapped row, so playlist_name is read for that row.
                Cursor cursorItem = (Cursor) parent
                        .getItemAtPosition(position);
                if (cursorItem != null) {
                    String playlistName = cursorItem.getString(cursorItem
                            .getColumnIndex("playlist_name"));
                    addToPlaylist(playlistName);
                }
                if(mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        // Loader id 12345 is reused by restartLoader after a playlist is created, so both calls
        // must keep the same id.
        getLoaderManager().initLoader(12345, null, this);
    }

    @SuppressWarnings("deprecation")
    private void addToPlaylist(final String playlistName) {

        // The database move runs off the main thread, and its boolean result is carried back
        // through handler.post so that the Toast is shown on the main thread.
        new Thread(new Runnable() {
            public void run() {

                final boolean msg = MySql.moveToPlaylist(getApplicationContext(), track, playlistName);

                handler.post(new Runnable() {
                    public void run() {

                        if (msg) {
                            Toast.makeText(Eltafen_ActivityMoveToAnotherPlaylist.this,
                                    track.getName() + " " + getResources().getString(R.string.moved_to_playlist) + " " + playlistName, Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                        // The activity finishes whether or not the move succeeded; the caller
                        // tells the two cases apart by RESULT_OK or RESULT_CANCELED.
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection, selection and sort order load every column and row of the playlist
        // table in the provider's default order.
        Uri uri = MyProvider.PLAYLIST_URI;
        return new CursorLoader(this, uri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // A null cursor is ignored, so the rows already shown stay in place.
        if (adapter != null && cursor != null) {
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        if (adapter != null) {
            // Drops the adapter's reference to the cursor that the loader is about to release.
            adapter.swapCursor(null);
        }
    }

    protected class CustomCursorAdapter extends SimpleCursorAdapter {

        public CustomCursorAdapter(Context context, int layout, Cursor c,
                                   String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(layout, null);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            super.bindView(view, context, cursor);
            TextView name = (TextView) view.findViewById(R.id.title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(resultCode, requestCode, intent);
        // Only RESULT_OK continues, so a cancelled create screen changes nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CREATE_PLAYLIST:
                // The new playlist's name comes back in EXTRA_ALBUM_TITLE.
                final String name = intent.getStringExtra("EXTRA_ALBUM_TITLE");
                new Thread(new Runnable() {
                    @SuppressWarnings("deprecation")
                    public void run() {

                        // createPlaylist runs on a worker thread. On success the loader is
                        // restarted so the list queries again and shows the new entry; otherwise a
                        // long toast reports the failure.
                        final boolean result = MySql
                                .createPlaylist(
                                        Eltafen_ActivityMoveToAnotherPlaylist.this
                                                .getApplicationContext(),
                                        name);
                        handler.post(new Runnable() {
                            public void run() {

                                if (result) {
                                    getLoaderManager().restartLoader(12345,
                                            null,
                                            Eltafen_ActivityMoveToAnotherPlaylist.this);
                                } else {
                                    Toast.makeText(
                                            Eltafen_ActivityMoveToAnotherPlaylist.this,
                                            R.string.playlist_created_fail,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).start();
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ok:
                addToPlaylist("");
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }
}
