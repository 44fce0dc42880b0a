/*
 * Drag-sortable cursor adapter that shows each row's track_name and a thumbnail loaded from its
 * stream path. At construction it copies every row's _id into a LinkedList. Each drop then moves
 * the matching entry, so getDragModel gives the ids in the order the user has arranged them.
 */
package eltafen.max.hdvideoplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.dragsortlist.SimpleDragSortCursorAdapter;
import eltafen.max.hdvideoplayer.utils.MyImageUtil;

public class DragListAdapter extends SimpleDragSortCursorAdapter {

    private static final String TAG = "DragListAdapter";
    /**
     * Row ids in display order: the entry at index i is the id of the row now shown at position i.
     */
    final LinkedList<String> dragModels = new LinkedList<String>();
    protected LayoutInflater mInflater;
    private Context ctx;
    private int mLayoutId;

    private MyImageUtil mMyImageUtil;

    public DragListAdapter(Context context, int layoutId, Cursor c, String[] from, int[] to, int flags) {
        super(context, layoutId, c, from, to, flags);
        ctx = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();

        // The cursor is read at once, so c must not be null. An empty cursor leaves the list
        // empty, and the walk leaves the cursor past its last row.
        if (c.moveToFirst()) {
            do {
                dragModels.add(c.getString(c
                        .getColumnIndex("_id")));
            } while (c.moveToNext());
        }
    }

    public LinkedList<String> getDragModel() {
        return dragModels;
    }

    @Override
    public void drop(int from, int to) {

        // The base adapter records the move first, and then the id list is changed the same way.
        // For example, [a,b,c] with drop(0,2): removing index 0 gives [b,c], and inserting at 2
        // gives [b,c,a].
        super.drop(from, to);
        Log.i("drop old", dragModels.toString());
        String temp = dragModels.remove(from);
        dragModels.add(to, temp);

        Log.i("drop new", dragModels.toString());

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutId, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getItem returns the cursor moved to this position, and the columns below are read from
        // that row.
        final Cursor cursor = (Cursor) getItem(position);

        String title = "";
        title += cursor.getString(cursor.getColumnIndex("track_name"));
        String data = cursor.getString(cursor.getColumnIndex("stream"));

        viewHolder.title.setText(title);

        // Concatenating with "" keeps the argument a String even when the stream column is null,
        // in which case it becomes "null".
        mMyImageUtil.loadImageLocalVideo("" + data, viewHolder.image);
        return convertView;
    }

    /**
     * Cached in the row's tag so that recycled views skip the findViewById lookups.
     */
    private static class ViewHolder {
        private TextView title;
        private ImageView image;
    }
}
