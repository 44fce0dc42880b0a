/*
 * Track ArrayAdapter that sets up shared helpers for its subclasses: the layout inflater, the
 * activity, the MyApp singleton and its image utility. Both constructors fill in the same fields.
 */
package eltafen.max.hdvideoplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import eltafen.max.hdvideoplayer.Eltafen_ActivityBase;
import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.utils.MyImageUtil;

/**
 * Shared base for Track list adapters. The context must be a Eltafen_ActivityBase or the cast throws
 * ClassCastException.
 */
public class MyBaseAdapter extends ArrayAdapter<Track> {

    protected static final String TAG = "MyBaseAdapter";
    protected LayoutInflater mInflater;
    protected Eltafen_ActivityBase ctx;
    protected MyImageUtil mImageUtil;
    protected MyApp app;

    public MyBaseAdapter(Context context) {
        // A resource id of 0 means ArrayAdapter's default getView cannot inflate a row, so
        // subclasses have to build their own views.
        super(context, 0);
        ctx = (Eltafen_ActivityBase) context;
        mInflater = LayoutInflater.from(context);
        app = MyApp.getInstance();
        mImageUtil = app.getMyImageUtil();
    }

    public MyBaseAdapter(Context context, ArrayList<Track> tracks) {
        // This constructor backs the adapter with the given track list instead of starting empty.
        super(context, 0, tracks);
        ctx = (Eltafen_ActivityBase) context;
        mInflater = LayoutInflater.from(context);
        app = MyApp.getInstance();
        mImageUtil = app.getMyImageUtil();
    }
}
