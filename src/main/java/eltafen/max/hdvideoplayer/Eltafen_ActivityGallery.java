/*
 * Shows the media of one category: the Track from the launching intent's EXTRA_TRACK supplies the
 * header text and the id passed to MediaByCategory, and changePage places that fragment in the
 * R.id.main container. Tapping the header image closes the screen. When the AdMob switch in
 * Eltafen_Const is on, a banner is built in code and loaded into the adMobView container.
 */
package eltafen.max.hdvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import eltafen.max.hdvideoplayer.fragment.MediaByCategory;
import eltafen.max.hdvideoplayer.model.Track;

public class Eltafen_ActivityGallery extends Eltafen_ActivityBase
        implements View.OnClickListener {
    private TextView mTitle;
    private ImageView mTitleImage;
    private Intent mIntent;
    private Track mTrack;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_eltafen);

        mIntent = getIntent();
        mTrack = mIntent.getParcelableExtra("EXTRA_TRACK");

        mTitle = findViewById(R.id.title);
        mTitleImage = findViewById(R.id.titleImage);
        mTitleImage.setOnClickListener(this);

        mTitle.setText(mTrack.getName());
        // The only fragment placed here is built from the track id in onCreate, so the category
        // shown stays the same unless changePage is called again.
        changePage(MediaByCategory.newInstance(mTrack.getId()));

        if(Eltafen_Const.isActive_adMob) {
            View adContainer = findViewById(R.id.adMobView);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admob_banner));
            ((RelativeLayout) adContainer).addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.titleImage:
                finish();
                break;
        }
    }

    @Override
    protected void changePage(Fragment newFragment) {
        // A null fragment is ignored and the current one stays; replace swaps out whatever is in
        // R.id.main, so fragments do not pile up.
        if (newFragment != null){
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main, newFragment)
                    .commit();
        }
    }
}
