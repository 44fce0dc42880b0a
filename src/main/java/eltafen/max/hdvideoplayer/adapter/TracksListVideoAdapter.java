/*
 * ArrayAdapter over Track rows for the player's strip. getView reuses convertView, fills the title
 * and thumbnail from the track, and marks the row at mPosition as selected.
 */
package eltafen.max.hdvideoplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.utils.MyImageUtil;

/**
 * The player's strip of tracks: thumbnail and title, the playing one highlighted. Not a
 * MyBaseAdapter, because the player is not a Eltafen_ActivityBase.
 */
public class TracksListVideoAdapter extends ArrayAdapter<Track> {

    private LayoutInflater mInflater;
    private MyImageUtil mMyImageUtil;
    /**
     * Starts at 0, so the first track is highlighted until setmPosition is called.
     */
    private int mPosition;

    public TracksListVideoAdapter(Context context, ArrayList<Track> tracks) {
        super(context, 0, tracks);
        mInflater = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
    }

    /** The index of the playing track. */
    public void setmPosition(int position) {
        // Only stores the index; rows already drawn keep their highlight until getView runs for
        // them again.
        mPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.row_video_hlv, parent, false);
        }
        Track track = getItem(position);
        ((TextView) v.findViewById(R.id.title)).setText(track.getName());
        ImageView thumb = (ImageView) v.findViewById(R.id.thumbnail);
        // A reused row still holds the previous track's picture; clearing it first keeps that
        // picture off this row.
        thumb.setImageBitmap(null);
        mMyImageUtil.loadImageLocalVideo(track.getPath(), thumb);
        v.setSelected(position == mPosition);
        return v;
    }
}
