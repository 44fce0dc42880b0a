/*
 * Cursor adapter for a playlist's track rows. It uses the list row layout, or the grid layout when
 * the static Eltafen_ActivityBase.sLayout is nonzero at construction. Each bind fills in the
 * duration, the publish date when the row has that view, and a thumbnail from the stream path. It
 * also tags the menu button with the row position. Clicking the button moves the cursor to that
 * position, builds a Track with MySql.initTrack and opens Eltafen_MenuActivitymain with the track,
 * the favorite flag and the playlist name.
 */
package eltafen.max.hdvideoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.Eltafen_ActivityBase;
import eltafen.max.hdvideoplayer.Eltafen_MenuActivitymain;
import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.db.MySql;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.utils.MyImageUtil;

public class FavoriteAdapter extends SimpleCursorAdapter implements View.OnClickListener {

    private LayoutInflater mInflater;

    private MyImageUtil mMyImageUtil;
    private Context ctx;
    private int row;
    private String mPlaylistName;
    private boolean isGrid;

    public FavoriteAdapter(FragmentActivity context, int row, Cursor c, String[] from, int[] to,
                           String playlistName) {
        super(context, row, c, from, to, 0);
        this.row = row;
        mPlaylistName = playlistName;
        ctx = context;
        mInflater = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
        // sLayout is read only once, here. Changing it later does not switch an existing adapter
        // between grid and list.
        isGrid = Eltafen_ActivityBase.sLayout == 0 ? false : true;
        if (isGrid)
            this.row = R.layout.row_video_grid;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup arg2) {
        // The row is inflated with no parent, so the layout_ attributes on the row's root element
        // are not applied.
        return mInflater.inflate(row, null);
    }

    @Override
    public void bindView(View v, Context arg1, Cursor cursor) {
        super.bindView(v, arg1, cursor);
        ImageView menubutton = (ImageView) v.findViewById(R.id.menuButton);
        TextView size = (TextView) v.findViewById(R.id.time);
        TextView publish_date = (TextView) v.findViewById(R.id.titlePublishedAt);
        String data = cursor.getString(cursor.getColumnIndex("stream"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String artwork = cursor.getString(cursor.getColumnIndex("artwork"));
        String time = cursor.getString(cursor.getColumnIndex("track_duration"));
        String date = cursor.getString(cursor.getColumnIndex("publishedAt"));
        // The tag holds the cursor position at bind time, which equals the adapter position that
        // onClick later moves back to.
        menubutton.setTag(cursor.getPosition());
        menubutton.setOnClickListener(this);
        size.setVisibility(View.VISIBLE);
        size.setText(time);
        ImageView thumb = (ImageView) v.findViewById(R.id.thumbnail);
        // Clears the old bitmap so a recycled row does not show the previous row's thumbnail until
        // the new one is set.
        thumb.setImageBitmap(null);
        mMyImageUtil.loadImageLocalVideo(data, thumb);
        // The chosen row layout may not contain titlePublishedAt, so the date is set only when the
        // view exists.
        if (publish_date != null)
            publish_date.setText(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuButton:
                Integer position = (Integer) v.getTag();
                Cursor c = getCursor();
                // Moves the adapter's own cursor. This is harmless because the adapter positions
                // the cursor again before it binds each row.
                c.moveToPosition(position);
                Track track = MySql.initTrack(c);
                // EXTRA_IS_FAVORITE is true here, and EXTRA_PLAYLIST_NAME tells the menu screen
                // which playlist the track came from.
                ctx.startActivity(new Intent(ctx, Eltafen_MenuActivitymain.class)
                        .putExtra("EXTRA_TRACK", track).putExtra(
                                "EXTRA_IS_FAVORITE", true).putExtra(
                                "EXTRA_PLAYLIST_NAME", mPlaylistName));
                break;
            default:
                break;
        }
    }

}
