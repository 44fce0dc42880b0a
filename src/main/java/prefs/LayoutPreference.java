package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The VideoPlayer screens' stored list settings: grid or list, and the sort the sort dialog
 * picks (by "Name", "Date" or "Size"; the order under the key "ASC", "ASC" or "DES").
 */
public class LayoutPreference {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public LayoutPreference(Context context) {
        preferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }

    public boolean isGridView() {
        return preferences.getBoolean("isGridView", false);
    }

    public void setGridView(boolean gridView) {
        editor = preferences.edit();
        editor.putBoolean("isGridView", gridView);
        // commit writes to disk before returning.
        editor.commit();
    }

    public String getSortBy() {
        return preferences.getString("sortBy", "Name");
    }

    public void setSortBy(String sortBy) {
        editor = preferences.edit();
        editor.putString("sortBy", sortBy);
        editor.commit();
    }

    public boolean isAscending() {
        // Any stored value other than "ASC" (case ignored), such as "DES", means descending. When
        // unset, the order is ascending.
        return preferences.getString("ASC", "ASC").equalsIgnoreCase("ASC");
    }
}
