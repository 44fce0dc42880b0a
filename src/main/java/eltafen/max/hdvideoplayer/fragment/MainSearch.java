/*
 * Builds the search page and hands each search to a SearchMedia sub-page. Typing runs a
 * media-store query for the drop-down through the adapter that initSuggestions attaches. Three
 * triggers all call search(): the keyboard's search action, picking a suggestion and the search
 * button. search() hides the keyboard and swaps in a sub-page built from the field's current text.
 * initSuggestions must run after mSearchText is found, because it attaches the adapter to that
 * field.
 */
package eltafen.max.hdvideoplayer.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.adapter.SearchCursorAdapter;
import eltafen.max.hdvideoplayer.utils.MyUtils;

/**
 * Search page: a title field that suggests matching video titles; a search lists the videos whose
 * title contains the text below it.
 */
public class MainSearch extends ListFragment {
	/**
	 * Set in onCreateView; initSuggestions and search both read it, so neither may run before the
	 * view is created.
	 */
	private AutoCompleteTextView mSearchText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_search, container,
				false);

		mSearchText = (AutoCompleteTextView) rootView
				.findViewById(R.id.searchText);
		initSuggestions();

		mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed; returning false for any other
				// action leaves the default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
		// By the time this listener runs, the picked suggestion's converted title is already in
		// the field, so search() uses the chosen title.
		mSearchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
			                        long id) {
				search();
			}
		});
		rootView.findViewById(R.id.searchButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						search();
					}
				});
		return rootView;
	}

	/**
	 * Suggestions are the media store's videos whose title contains the typed text.
	 */
	private void initSuggestions() {
		String[] headers = new String[] { MediaStore.Video.Media.TITLE };
		int[] views = new int[] { R.id.title };
		final ContentResolver resolver = getActivity().getContentResolver();
		// The adapter starts with a null cursor, so there are no rows until the filter runs
		// runQuery for typed text.
		SearchCursorAdapter adapter = new SearchCursorAdapter(getActivity(),
				null, headers, views);
		adapter.setFilterQueryProvider(new FilterQueryProvider() {
			@Override
			public Cursor runQuery(CharSequence constraint) {
				// Runs for each typed constraint. The text is bound as a parameter and wrapped in
				// %, so typing "cat" matches "Concatenate" as well as "Cat video". A % or _ in the
				// typed text still acts as a LIKE wildcard. Rows come back sorted by title.
				return resolver.query(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Video.Media._ID,
								MediaStore.Video.Media.TITLE,
								MediaStore.Video.Media.DATA },
						MediaStore.Video.Media.TITLE + " like ?",
						new String[] { "%" + constraint + "%" },
						MediaStore.Video.Media.TITLE);
			}
		});
		// Gives the title as the text put into the field when a suggestion is picked.
		adapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
			@Override
			public CharSequence convertToString(Cursor cursor) {
				return cursor.getString(cursor
						.getColumnIndex(MediaStore.Video.Media.TITLE));
			}
		});
		mSearchText.setAdapter(adapter);
	}

	private void search() {
		// The keyboard is hidden before the page changes; the query is the raw field text, which
		// may be empty.
		MyUtils.hideQwuerty(getActivity(), mSearchText);
		changeSubPage(SearchMedia.newInstance(mSearchText.getText().toString()));
	}
}
