package eltafen.max.hdvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Screen the home's back press opens when Eltafen_Const.AD_SCREEN_VISIBLE is "YES": it holds the
 * AdMob banner, and its own back press leaves the app.
 */
public class AdActivityFirst extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_first_eltafen);

		// With isActive_adMob false, the screen shows no banner and requests nothing.
		if (Eltafen_Const.isActive_adMob) {
			AdView adView = new AdView(this);
			// The banner uses the standard 320x50 dp size.
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(Eltafen_Const.AD_MOB_BANNER_AD_PUB_ID);
			((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	@Override
	public void onBackPressed() {
		// The user goes to the launcher first. finishAffinity then closes this app's activities,
		// so back never returns into the app.
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startActivity(startMain);
		finishAffinity();
	}
}
