/*
 * Cursor adapter for video search results that reads the "title" and "_data" columns. One private
 * fill routine sets the title text and loads a thumbnail from the file path. It serves both normal
 * binding and drop-down views, so every row looks the same in either place.
 */
package eltafen.max.hdvideoplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.utils.MyImageUtil;

public class SearchCursorAdapter extends SimpleCursorAdapter {

    protected Context ctx;
    protected LayoutInflater mInflater;
    /**
     * The same static layout is passed to the superclass and inflated in newView and
     * getDropDownView.
     */
    private static int sLayout = R.layout.row_search_video;
    private final MyImageUtil mMyImageUtil;

    public SearchCursorAdapter(Context context, Cursor cursor, String[] from, int[] to) {
        super(context, sLayout, cursor, from, to, 0);

        ctx = context;
        mInflater = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(sLayout, null);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        // After the superclass binds the from/to columns, the title and thumbnail are set directly
        // from the cursor.
        getView(view, cursor);
    }

    private View getView(View view, Cursor item) {
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView thumb = (ImageView) view.findViewById(R.id.thumbnail);
        String name = item.getString(item.getColumnIndex("title"));
        String data = item.getString(item.getColumnIndex("_data"));
        title.setText(name);
        // Clears any earlier bitmap so a reused view does not show a stale thumbnail before the
        // new one is loaded.
        thumb.setImageBitmap(null);
        mMyImageUtil.loadImageLocalVideo(data, thumb);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call instead of reusing convertView.
        View view = mInflater.inflate(sLayout, parent, false);
        // getItem returns the cursor moved to this position, so the fill routine reads that
        // result's columns.
        Cursor item = (Cursor) getItem(position);
        view = getView(view, item);
        return view;
    }
}
