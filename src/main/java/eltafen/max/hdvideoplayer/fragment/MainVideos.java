/*
 * Shows the videos page with a spinner of sort choices taken from R.array.entries_sort. Each
 * choice replaces the sub-page with VideosBySort for that index and stores the index, which is
 * restored when the view is built. When ads are enabled, an interstitial is loaded at view
 * creation and shown on a selection if one is ready. Closing an ad loads the next one.
 */
package eltafen.max.hdvideoplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.Eltafen_Const;
import eltafen.max.hdvideoplayer.adapter.SpinnerAdapter;
import eltafen.max.hdvideoplayer.utils.MyUtils;

public class MainVideos extends ListFragment {

	private Spinner mSpinner;
	private ArrayAdapter<String> mAdapter;
	private InterstitialAd mInterstitialAd;
	private static final String SPINNER_POSITION_SORT = "SPINNER_POSITION_SORT";
	private static final int LOADER_INIT_ID = "MainCategories".hashCode();

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(
						"SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	protected void changePage(Fragment page) {
		if (page != null) {
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.mainLayout, page).commit();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_videos_and_categories,
				container, false);
		// The ad object is created even when ads are off, so the selection listener can always
		// call isLoaded. In that case no load is ever requested.
		mInterstitialAd = new InterstitialAd(v.getContext());
		if (Eltafen_Const.isActive_adMob) {
			// Any setup failure is swallowed; the ad then stays unloaded and the page works
			// without it.
			try {
				mInterstitialAd.setAdUnitId(v.getResources().getString(
						R.string.admob_interstitial));
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						// Requesting the next ad when one closes keeps an ad ready for a later
						// selection.
						requestNewInterstitial();
					}

					@Override
					public void onAdLoaded() {
					}
				});
				requestNewInterstitial();
			} catch (Exception ex) {
			}
		}

		initSpinnerSort(v);
		return v;
	}

	private void initSpinnerSort(View rootView) {
		mSpinner = (Spinner) rootView.findViewById(R.id.spinner);
		String[] list = this.getResources().getStringArray(
				R.array.entries_sort);
		mAdapter = new SpinnerAdapter(getActivity(), list, SpinnerAdapter.PageType.VIDEOS);
		mAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(mAdapter);

		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
			                           long id) {

				// The raw index is passed, so its meaning follows the order of
				// R.array.entries_sort.
				changeSubPage(VideosBySort.newInstance(position));
				MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_SORT, position);
				// Shown only once loaded, so selections made while the ad is still loading show
				// nothing.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		int position = MyUtils.getPrefInt(getActivity(), SPINNER_POSITION_SORT,
				0);
		// A saved index past the end of the list falls back to the first sort choice.
		if (position < mAdapter.getCount()) {
			mSpinner.setSelection(position);
		} else {
			mSpinner.setSelection(0);
		}
	}

}
