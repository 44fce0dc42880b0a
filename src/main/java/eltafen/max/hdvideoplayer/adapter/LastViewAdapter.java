/*
 * Cursor adapter for track rows that switches to the grid row layout when
 * Eltafen_ActivityBase.sLayout is nonzero at construction. Each bind shows the duration, the
 * optional publish date and a thumbnail from the stream path. It also makes the menu button
 * visible and stores the row position in its tag. A click rebuilds the Track at that position and
 * opens Eltafen_MenuActivitymain with EXTRA_IS_FAVORITE false and EXTRA_FROM_LAST_VIEW true.
 */
package eltafen.max.hdvideoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public class LastViewAdapter extends SimpleCursorAdapter implements View.OnClickListener {

    private LayoutInflater mInflater;

    private MyImageUtil mMyImageUtil;
    private Context ctx;
    private int row;
    private boolean isGrid;

    public LastViewAdapter(FragmentActivity context, int row, Cursor c, String[] from, int[] to) {
        super(context, row, c, from, to, 0);
        this.row = row;
        ctx = context;
        mInflater = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
        // A nonzero sLayout replaces the row passed in with R.layout.row_video_grid. The check
        // happens only once, so later changes to sLayout have no effect.
        isGrid = Eltafen_ActivityBase.sLayout == 0 ? false : true;
        if (isGrid)
            this.row = R.layout.row_video_grid;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup arg2) {
        return mInflater.inflate(row, null);
    }

    @Override
    public void bindView(View v, Context arg1, Cursor cursor) {
        super.bindView(v, arg1, cursor);

        // The cast requires menuButton to be an ImageButton in both the list and grid row layouts,
        // or binding throws ClassCastException.
        ImageButton menubutton = (ImageButton) v.findViewById(R.id.menuButton);
        TextView publish_date = (TextView) v.findViewById(R.id.titlePublishedAt);
        TextView size = (TextView) v.findViewById(R.id.time);
        String date = cursor.getString(cursor.getColumnIndex("publishedAt"));
        String data = cursor.getString(cursor.getColumnIndex("stream"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String artwork = cursor.getString(cursor.getColumnIndex("artwork"));
        String time = cursor.getString(cursor.getColumnIndex("track_duration"));
        // The cursor position at bind time is the adapter position that onClick reads back from
        // the tag.
        menubutton.setTag(cursor.getPosition());
        menubutton.setOnClickListener(this);
        // Set on every bind, so the button shows even if the inflated layout declares it hidden.
        menubutton.setVisibility(View.VISIBLE);
        size.setVisibility(View.VISIBLE);
        size.setText(time);
        ImageView thumb = (ImageView) v.findViewById(R.id.thumbnail);
        // Clears the previous bitmap so a recycled row does not keep another row's thumbnail.
        thumb.setImageBitmap(null);
        mMyImageUtil.loadImageLocalVideo(data, thumb);
        if (publish_date != null)
            publish_date.setText(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuButton:
                Integer position = (Integer) v.getTag();
                Cursor c = getCursor();
                // Repositions the adapter's cursor so that initTrack reads the clicked row.
                c.moveToPosition(position);
                Track track = MySql.initTrack(c);
                // Both flags tell the menu screen that the track did not come from a favorites
                // playlist.
                ctx.startActivity(new Intent(ctx, Eltafen_MenuActivitymain.class)
                        .putExtra("EXTRA_TRACK", track).putExtra(
                                "EXTRA_IS_FAVORITE", false).putExtra(
                                "EXTRA_FROM_LAST_VIEW", true));
                break;
            default:
                break;
        }
    }

}
