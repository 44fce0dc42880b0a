/*
 * Binds rows of a media-store video cursor to list or grid row views, filling in the title, the
 * duration, an optional date and a thumbnail, and tagging each row's menu button with its cursor
 * position. When that button is clicked, the adapter moves its own cursor to the tagged row,
 * builds a Track from the same columns plus the id and bucket fields, and opens the menu activity
 * with it. The row layout is chosen once, in the constructor, from Eltafen_ActivityBase.sLayout,
 * which MyApp loads from preferences at startup.
 */
package eltafen.max.hdvideoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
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
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.utils.MyImageUtil;
import eltafen.max.hdvideoplayer.utils.MyUtils;

public class VideoAdapter extends SimpleCursorAdapter implements View.OnClickListener {

    private FragmentActivity ctx;
    /**
     * Layout resource inflated for every row; it is replaced by the grid layout when sLayout is
     * non-zero, so the constructor argument is used only in list mode.
     */
    private int row;
    protected LayoutInflater mInflater;
    private MyImageUtil mMyImageUtil;
    private boolean isGrid;


    public VideoAdapter(FragmentActivity context, int row, Cursor cursor,
            String[] from, int[] to) {
        // Flags 0 registers no content observer, so the list changes only when a new cursor is
        // supplied.
        super(context, row, cursor, from, to, 0);
        this.row = row;
        // Any non-zero value selects the grid. It is read once, so a layout change reaches the
        // screen only through a new adapter.
        isGrid = Eltafen_ActivityBase.sLayout != 0;
        if (isGrid) {
            this.row = R.layout.row_video_grid;
        }
        ctx = context;
        mInflater = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(row, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The base class first fills the views mapped by from/to; the explicit setText calls below
        // then write over any mapping to the same views.
        super.bindView(view, context, cursor);

        ImageView menuButton = (ImageView) view.findViewById(R.id.menuButton);

        TextView titleTxtView = (TextView) view.findViewById(R.id.title);
        TextView dateAddedTxtView = (TextView) view.findViewById(R.id.titlePublishedAt);
        TextView timeTxtView = (TextView) view.findViewById(R.id.time);

        String title = cursor.getString(cursor
                .getColumnIndex(MediaStore.Video.Media.TITLE));
        String path = cursor.getString(cursor
                .getColumnIndex(MediaStore.Images.Media.DATA));
        Long duration = cursor.getLong(cursor
                .getColumnIndex(MediaStore.Audio.Media.DURATION));
        long dateAdded = cursor.getLong(cursor
                .getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));

        titleTxtView.setText(title);
        // Row views are recycled, so the position tag is rewritten on every bind and always names
        // the row currently shown.
        menuButton.setTag(cursor.getPosition());
        menuButton.setOnClickListener(this);

        // The media store gives the duration in milliseconds, and integer division yields whole
        // seconds: 125400 ms becomes 125 s before formatting.
        timeTxtView.setText("Duratation: " + MyUtils.secondsToString(duration / 1000));
        // Only some row layouts include a date view, so this null check lets one bind method serve
        // both list and grid rows.
        if (dateAddedTxtView != null) {
            dateAddedTxtView.setText("Date: " + MyUtils.convertDateToString(dateAdded));
        }

        ImageView thumbImg = (ImageView) view.findViewById(R.id.thumbnail);
        mMyImageUtil.loadImageLocalVideo(path, thumbImg);
    }

    @Override
    public void onClick(View v) {
        // One listener instance serves every row's button, so the view id and tag identify which
        // row was clicked.
        if (v.getId() == R.id.menuButton) {
            Integer position = (Integer) v.getTag();
            final Cursor cursor = getCursor();
            // Moves the adapter's shared cursor, so the reads below come from the clicked row and
            // not from whichever row was bound last.
            cursor.moveToPosition(position);
            String id = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Video.Media._ID));
            String title = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Video.Media.TITLE));
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            long duration = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            long dateAdded = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
            String bucketId = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
            String bucketName = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

            Track track = new Track();
            track.setId(id);
            track.setChannelTitle(bucketName);
            track.setChannelId(bucketId);
            // The duration and date are formatted exactly as in bindView, so the menu screen shows
            // the same text as the row.
            track.setDuration(MyUtils.secondsToString(duration / 1000));
            track.setPath(path);
            track.setType("media");
            track.setPublisgedAt((MyUtils.convertDateToString(dateAdded)));
            track.setTitle(title);
            // The favorite flag is always false here and is not looked up in MyApp's favorite map.
            ctx.startActivity(new Intent(ctx, Eltafen_MenuActivitymain.class)
                    .putExtra("EXTRA_TRACK", track)
                    .putExtra("EXTRA_IS_FAVORITE", false));
        }

    }

}
