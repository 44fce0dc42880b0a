package eltafen.max.hdvideoplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import eltafen.max.hdvideoplayer.R;

/**
 * Spinner adapter that inflates its own layouts, which must each contain a TextView with id text.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    private static int sLayout = R.layout.simple_spinner_item;
    private static int sLayouDropdown = R.layout.simple_spinner_dropdown_item;
    private Context activity;
    private LayoutInflater inflater;
    private PageType mPageType;

    public SpinnerAdapter(Context context, String[] objects, PageType pageType) {
        super(context, sLayout, objects);
        activity = context;
        mPageType = pageType;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // It gets a View that displays in the drop down popup the data at the
    // specified position
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(sLayouDropdown, position, convertView, parent);
    }

    // It gets a View that displays the data at the specified position
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(sLayout, position, convertView, parent);
    }

    public View getCustomView(int layout, int position, View convertView,
                              ViewGroup parent) {

        // Inflating the layout for the custom Spinner
        View row = inflater.inflate(layout, parent, false);

        TextView text = (TextView) row.findViewById(R.id.text);

        // Set values to GUI Views
        text.setText(getItem(position));

        return row;
    }

    public enum PageType {
        FAVORITE, FOLDERS, VIDEOS;
    }

}
