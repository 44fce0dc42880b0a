/*
 * Runs the first-launch language picker and fills this screen's ad area. Each of the ten flag
 * tiles highlights itself, resets the other nine, stores a locale code in selectedLanguage and
 * swaps the placeholder button for doneButton. The done button records through AdUtils that a
 * language was set, then applies and saves the code with applyLanguage and ConfigManager. It then
 * opens All_Guides or HomeActivity, depending on two guide values read from AdUtils. onCreate also
 * starts loading a guide native ad when the guide is still to come, and puts a native ad, a
 * collapsible banner or nothing into the ad area, based on connectivity, the ad status and two
 * SharedPreferences flags.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.Language;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import static g1.TextColorUtils.setColor;

import java.util.Locale;

import ads.AdUtils;
import ads.BannerAdListener;
import config.ConfigManager;
import nd.EmptyAdListener;

import rd.NativeAdListener;
import rd.NativeAdLoadCallback;

import ce.LanguageBinding;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.Guide.All_Guides;
import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;

/**
 * Every listener is an anonymous inner class that reads and writes this activity's fields, so the
 * binding and the ad views must be assigned in onCreate before any click or ad callback can use
 * them.
 */
public class FirstSelect_Language extends AppCompatActivity {

    /**
     * Generated binding over the inflated layout. Each flag tile, its label, doneButton and
     * unselectedButton are reached through it, and it is assigned before any listener is attached.
     */
    public LanguageBinding languageViews;
    /**
     * Holds the stored language. onCreate reads it to restore the earlier choice, and every
     * applyLanguage call writes the code back through it, so it must exist before the first
     * applyLanguage call.
     */
    public ConfigManager languagePrefs;

    /**
     * Outer ad area. Its layout params are replaced at the end of onCreate on every path that does
     * not return early, and it is passed to AdUtils.showNativeAd on the native path.
     */
    public RelativeLayout addContainer;

    /**
     * Frame handed to AdUtils.showNativeAd together with the other ad views; nothing in this class
     * fills it directly.
     */
    public FrameLayout nativeDetail;

    /**
     * Container for banner views on the banner path. It is also passed to showNativeAd and to
     * BannerAdListener.
     */
    public LinearLayout bannerNative;


    public View nativeInclude;

    /**
     * Loading placeholder. onCreate hides it at the end only on the paths that do not return
     * early; on the native and banner paths it is handed to other code and stays as it is here.
     */
    public FrameLayout shimmerFrame;

    /**
     * The order of steps matters: the binding must exist before listeners are attached, and
     * languagePrefs must be built before applyLanguage, which writes through it. The ad views must
     * also be looked up before the ad code at the end dereferences them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflates with a null parent and attachToRoot false, so the root view gets its parent
        // only when setContentView attaches it.
        View view = getLayoutInflater().inflate(R.layout.activity_firstselect_language, null, false);

        languageViews = LanguageBinding.bind(view);

        // The binding and findViewById both refer to this one inflated tree. The lookups below
        // work because this view is now the content view.
        setContentView(view);

        Window window = getWindow();
        // Clears only the light-status-bar bit and keeps every other system UI flag. With that bit
        // off, the status bar icons draw light over the colour set on the next line.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.t0));





        // Built with this activity as its context; applyLanguage depends on this field for saving.
        languagePrefs = new ConfigManager(FirstSelect_Language.this);
        // Restores whatever language ConfigManager already holds. Because applyLanguage also
        // saves, this call writes the same code straight back. It runs after setContentView, so
        // text that was already inflated is not reloaded by it.
        applyLanguage(languagePrefs.getLanguage());

        // The four lookups below search the content view set above. addContainer and shimmerFrame
        // are dereferenced at the end of onCreate, so their IDs must exist in
        // activity_firstselect_language.
        addContainer = findViewById(R.id.addcontain);

        nativeDetail = findViewById(R.id.native_detail);

        bannerNative = findViewById(R.id.banner_native);

        shimmerFrame = findViewById(R.id.fl_shimemr);


        // Looked up by ID like the other ad views.
        nativeInclude = findViewById(R.id.includenative);


        // Placeholder shown before any pick. Tapping it only shows a toast. Each flag handler
        // hides it and shows doneButton, and nothing in this class shows it again, so after the
        // first pick it stays gone for the life of the activity.
        languageViews.unselectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(FirstSelect_Language.this, "Please Select Language", Toast.LENGTH_SHORT).show();

            }
        });

        // Every flag handler follows one pattern: it sets all ten tile backgrounds, sets all ten
        // label colours, stores one code, and swaps the two buttons. Adding a language means
        // adding its tile and label to every handler and a branch to the done handler; otherwise
        // an older selection would keep its highlight.
        languageViews.flagEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked example: with Hindi picked, tapping English sets flagHindi back to
                // langunselected and flagEnglish to langselected. Exactly one tile is highlighted
                // because each tile is set on every tap, not only the two that changed.
                languageViews.flagEnglish.setBackground(getDrawable(R.drawable.langselected));
                languageViews.flagHindi.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagIndonesian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagFrench.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagSpanish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagPortuguese.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagArabic.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagItalian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagTurkish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagGerman.setBackground(getDrawable(R.drawable.langunselected));

                // The labels follow the tiles: the picked label turns white and the nine others
                // black, each set through TextColorUtils.setColor with a colour resource.
                setColor(FirstSelect_Language.this, R.color.white, languageViews.textEnglish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textHindi);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textIndonesian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textFrench);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textSpanish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textPortuguese);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textItalian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textTurkish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textGerman);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textArabic);


                // Only the done handler reads this value. No preference is written until done is
                // pressed, so tapping several flags only changes this field and the visuals.
                selectedLanguage = "en";
                // Making doneButton visible and removing the placeholder from layout means the
                // next tap on that spot reaches the done handler instead of the toast.
                languageViews.doneButton.setVisibility(View.VISIBLE);
                languageViews.unselectedButton.setVisibility(View.GONE);

            }
        });

        // Same pattern as the English handler; only the highlighted tile, the white label and the
        // stored code differ.
        languageViews.flagHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                languageViews.flagEnglish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagHindi.setBackground(getDrawable(R.drawable.langselected));
                languageViews.flagIndonesian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagFrench.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagSpanish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagPortuguese.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagArabic.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagItalian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagTurkish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagGerman.setBackground(getDrawable(R.drawable.langunselected));

                setColor(FirstSelect_Language.this, R.color.black, languageViews.textEnglish);
                setColor(FirstSelect_Language.this, R.color.white, languageViews.textHindi);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textIndonesian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textFrench);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textSpanish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textPortuguese);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textItalian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textTurkish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textGerman);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textArabic);


                // Two-letter language code with no region. applyLanguage turns it into a Locale
                // with an empty country.
                selectedLanguage = "hi";
                languageViews.doneButton.setVisibility(View.VISIBLE);
                languageViews.unselectedButton.setVisibility(View.GONE);

            }
        });

        // Same pattern; the Portuguese tile and label are the ones marked as picked.
        languageViews.flagPortuguese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                languageViews.flagEnglish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagHindi.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagIndonesian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagFrench.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagSpanish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagPortuguese.setBackground(getDrawable(R.drawable.langselected));
                languageViews.flagArabic.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagItalian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagTurkish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagGerman.setBackground(getDrawable(R.drawable.langunselected));

                setColor(FirstSelect_Language.this, R.color.black, languageViews.textEnglish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textHindi);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textIndonesian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textFrench);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textSpanish);
                setColor(FirstSelect_Language.this, R.color.white, languageViews.textPortuguese);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textItalian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textTurkish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textGerman);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textArabic);


                // Stored without a region, so Locale("pt") carries no country and resource lookup
                // sees only the language.
                selectedLanguage = "pt";
                languageViews.doneButton.setVisibility(View.VISIBLE);
                languageViews.unselectedButton.setVisibility(View.GONE);


            }
        });

        // Same pattern for French.
        languageViews.flagFrench.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                languageViews.flagEnglish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagHindi.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagIndonesian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagFrench.setBackground(getDrawable(R.drawable.langselected));
                languageViews.flagSpanish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagPortuguese.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagArabic.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagItalian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagTurkish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagGerman.setBackground(getDrawable(R.drawable.langunselected));

                setColor(FirstSelect_Language.this, R.color.black, languageViews.textEnglish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textHindi);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textIndonesian);
                setColor(FirstSelect_Language.this, R.color.white, languageViews.textFrench);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textSpanish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textPortuguese);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textItalian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textTurkish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textGerman);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textArabic);


                // Read later by the done branch that matches "fr".
                selectedLanguage = "fr";
                languageViews.doneButton.setVisibility(View.VISIBLE);
                languageViews.unselectedButton.setVisibility(View.GONE);


            }
        });

        // Same pattern for Spanish.
        languageViews.flagSpanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageViews.flagEnglish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagHindi.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagIndonesian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagFrench.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagSpanish.setBackground(getDrawable(R.drawable.langselected));
                languageViews.flagPortuguese.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagArabic.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagItalian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagTurkish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagGerman.setBackground(getDrawable(R.drawable.langunselected));

                setColor(FirstSelect_Language.this, R.color.black, languageViews.textEnglish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textHindi);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textIndonesian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textFrench);
                setColor(FirstSelect_Language.this, R.color.white, languageViews.textSpanish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textPortuguese);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textItalian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textTurkish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textGerman);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textArabic);


                // Read later by the done branch that matches "es".
                selectedLanguage = "es";
                languageViews.doneButton.setVisibility(View.VISIBLE);
                languageViews.unselectedButton.setVisibility(View.GONE);

            }
        });

        // Same pattern for Italian.
        languageViews.flagItalian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageViews.flagEnglish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagHindi.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagIndonesian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagFrench.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagSpanish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagPortuguese.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagArabic.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagItalian.setBackground(getDrawable(R.drawable.langselected));
                languageViews.flagTurkish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagGerman.setBackground(getDrawable(R.drawable.langunselected));

                setColor(FirstSelect_Language.this, R.color.black, languageViews.textEnglish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textHindi);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textIndonesian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textFrench);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textSpanish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textPortuguese);
                setColor(FirstSelect_Language.this, R.color.white, languageViews.textItalian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textTurkish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textGerman);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textArabic);


                // Read later by the done branch that matches "it".
                selectedLanguage = "it";
                languageViews.doneButton.setVisibility(View.VISIBLE);
                languageViews.unselectedButton.setVisibility(View.GONE);


            }
        });

        // Same pattern for Turkish.
        languageViews.flagTurkish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageViews.flagEnglish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagHindi.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagIndonesian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagFrench.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagSpanish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagPortuguese.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagArabic.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagItalian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagTurkish.setBackground(getDrawable(R.drawable.langselected));
                languageViews.flagGerman.setBackground(getDrawable(R.drawable.langunselected));

                setColor(FirstSelect_Language.this, R.color.black, languageViews.textEnglish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textHindi);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textIndonesian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textFrench);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textSpanish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textPortuguese);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textItalian);
                setColor(FirstSelect_Language.this, R.color.white, languageViews.textTurkish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textGerman);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textArabic);


                // Read later by the done branch that matches "tr".
                selectedLanguage = "tr";
                languageViews.doneButton.setVisibility(View.VISIBLE);
                languageViews.unselectedButton.setVisibility(View.GONE);

            }
        });

        // Same pattern for German.
        languageViews.flagGerman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageViews.flagEnglish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagHindi.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagIndonesian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagFrench.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagSpanish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagPortuguese.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagArabic.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagItalian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagTurkish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagGerman.setBackground(getDrawable(R.drawable.langselected));

                setColor(FirstSelect_Language.this, R.color.black, languageViews.textEnglish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textHindi);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textIndonesian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textFrench);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textSpanish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textPortuguese);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textItalian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textTurkish);
                setColor(FirstSelect_Language.this, R.color.white, languageViews.textGerman);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textArabic);


                // Read later by the done branch that matches "de".
                selectedLanguage = "de";
                languageViews.doneButton.setVisibility(View.VISIBLE);
                languageViews.unselectedButton.setVisibility(View.GONE);

            }
        });

        // Same pattern for Indonesian.
        languageViews.flagIndonesian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                languageViews.flagEnglish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagHindi.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagIndonesian.setBackground(getDrawable(R.drawable.langselected));
                languageViews.flagFrench.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagSpanish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagPortuguese.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagArabic.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagItalian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagTurkish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagGerman.setBackground(getDrawable(R.drawable.langunselected));

                setColor(FirstSelect_Language.this, R.color.black, languageViews.textEnglish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textHindi);
                setColor(FirstSelect_Language.this, R.color.white, languageViews.textIndonesian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textFrench);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textSpanish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textPortuguese);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textItalian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textTurkish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textGerman);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textArabic);


                // Java's Locale has long used the legacy code "in" for Indonesian, so this code
                // and the "in" branch of the done handler must stay in step.
                selectedLanguage = "in";
                languageViews.doneButton.setVisibility(View.VISIBLE);
                languageViews.unselectedButton.setVisibility(View.GONE);

            }
        });

        // Same pattern for Arabic.
        languageViews.flagArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageViews.flagEnglish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagHindi.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagIndonesian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagFrench.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagSpanish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagPortuguese.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagArabic.setBackground(getDrawable(R.drawable.langselected));
                languageViews.flagItalian.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagTurkish.setBackground(getDrawable(R.drawable.langunselected));
                languageViews.flagGerman.setBackground(getDrawable(R.drawable.langunselected));

                setColor(FirstSelect_Language.this, R.color.black, languageViews.textEnglish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textHindi);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textIndonesian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textFrench);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textSpanish);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textPortuguese);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textItalian);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textTurkish);
                // This handler sets Arabic's label before German's, unlike the others. The order
                // has no effect because each call touches only one view.
                setColor(FirstSelect_Language.this, R.color.white, languageViews.textArabic);
                setColor(FirstSelect_Language.this, R.color.black, languageViews.textGerman);


                // Read later by the done branch that matches "ar".
                selectedLanguage = "ar";
                languageViews.doneButton.setVisibility(View.VISIBLE);
                languageViews.unselectedButton.setVisibility(View.GONE);

            }
        });


        // Records that a language was set, applies the stored code, then routes to the guide or to
        // home. In this class selectedLanguage only ever gets one of the ten codes assigned by the
        // flag handlers or its default "en", so exactly one branch below runs. This activity is
        // not finished by any branch.
        languageViews.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Written before the branch so that it is stored for every code. onBackPressed is
                // the only place here that sets it back to false.
                AdUtils.setLanguageSet(FirstSelect_Language.this, true);
                // Worked example: after tapping Hindi, selectedLanguage is "hi". This test fails
                // and the "hi" branch calls applyLanguage("hi"), which sets Locale("hi") as
                // default, updates the resources and saves "hi". It then routes on the guide
                // values.
                if (selectedLanguage.equals("en")) {
                    applyLanguage("en");

                    // The guide status is compared case-insensitively with "true", so "TRUE" also
                    // counts. Any other value, including an empty one, goes straight to
                    // HomeActivity.
                    if (AdUtils.getGuideScreenStatus(FirstSelect_Language.this).equalsIgnoreCase("true")) {

                        // The guide opens only while isGuideDone is false. Once it reports true,
                        // the same status leads to HomeActivity.
                        if (!AdUtils.isGuideDone(FirstSelect_Language.this)) {
                            Intent intent = new Intent(FirstSelect_Language.this, All_Guides.class);
                            // Launches the guide on top; this activity stays below it on the back
                            // stack because it is not finished here.
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                        // Same destination as the guide-done case. Both inner outcomes and the
                        // outer else lead to home unless the guide is pending.
                        startActivity(intent);
                    }

                } else if (selectedLanguage.equals("hi")) {

                    // Every following branch repeats the English one, differing only in the code
                    // passed to applyLanguage.
                    applyLanguage("hi");

                    if (AdUtils.getGuideScreenStatus(FirstSelect_Language.this).equalsIgnoreCase("true")) {

                        if (!AdUtils.isGuideDone(FirstSelect_Language.this)) {
                            Intent intent = new Intent(FirstSelect_Language.this, All_Guides.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                        startActivity(intent);
                    }
                } else if (selectedLanguage.equals("pt")) {
                    applyLanguage("pt");
                    // Same routing test as the English branch: guide status "true" plus an
                    // unfinished guide opens All_Guides, and anything else opens HomeActivity.
                    if (AdUtils.getGuideScreenStatus(FirstSelect_Language.this).equalsIgnoreCase("true")) {

                        if (!AdUtils.isGuideDone(FirstSelect_Language.this)) {
                            Intent intent = new Intent(FirstSelect_Language.this, All_Guides.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                        startActivity(intent);
                    }
                } else if (selectedLanguage.equals("fr")) {
                    applyLanguage("fr");
                    if (AdUtils.getGuideScreenStatus(FirstSelect_Language.this).equalsIgnoreCase("true")) {

                        if (!AdUtils.isGuideDone(FirstSelect_Language.this)) {
                            Intent intent = new Intent(FirstSelect_Language.this, All_Guides.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                        startActivity(intent);
                    }
                } else if (selectedLanguage.equals("es")) {
                    applyLanguage("es");
                    if (AdUtils.getGuideScreenStatus(FirstSelect_Language.this).equalsIgnoreCase("true")) {

                        if (!AdUtils.isGuideDone(FirstSelect_Language.this)) {
                            Intent intent = new Intent(FirstSelect_Language.this, All_Guides.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                        startActivity(intent);
                    }
                } else if (selectedLanguage.equals("it")) {
                    applyLanguage("it");
                    if (AdUtils.getGuideScreenStatus(FirstSelect_Language.this).equalsIgnoreCase("true")) {

                        if (!AdUtils.isGuideDone(FirstSelect_Language.this)) {
                            Intent intent = new Intent(FirstSelect_Language.this, All_Guides.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                        startActivity(intent);
                    }
                } else if (selectedLanguage.equals("tr")) {
                    applyLanguage("tr");
                    if (AdUtils.getGuideScreenStatus(FirstSelect_Language.this).equalsIgnoreCase("true")) {

                        if (!AdUtils.isGuideDone(FirstSelect_Language.this)) {
                            Intent intent = new Intent(FirstSelect_Language.this, All_Guides.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                        startActivity(intent);
                    }
                } else if (selectedLanguage.equals("de")) {
                    applyLanguage("de");
                    if (AdUtils.getGuideScreenStatus(FirstSelect_Language.this).equalsIgnoreCase("true")) {

                        if (!AdUtils.isGuideDone(FirstSelect_Language.this)) {
                            Intent intent = new Intent(FirstSelect_Language.this, All_Guides.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                        startActivity(intent);
                    }
                } else if (selectedLanguage.equals("in")) {
                    // Must match the "in" code stored by the Indonesian handler exactly, because
                    // equals is case-sensitive.
                    applyLanguage("in");
                    if (AdUtils.getGuideScreenStatus(FirstSelect_Language.this).equalsIgnoreCase("true")) {

                        if (!AdUtils.isGuideDone(FirstSelect_Language.this)) {
                            Intent intent = new Intent(FirstSelect_Language.this, All_Guides.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                        startActivity(intent);
                    }


                } else if (selectedLanguage.equals("ar")) {
                    // Last branch. If a code outside the ten were ever stored, no branch would
                    // match and the tap would only have set the language flag.
                    applyLanguage("ar");
                    if (AdUtils.getGuideScreenStatus(FirstSelect_Language.this).equalsIgnoreCase("true")) {

                        if (!AdUtils.isGuideDone(FirstSelect_Language.this)) {
                            Intent intent = new Intent(FirstSelect_Language.this, All_Guides.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(FirstSelect_Language.this, HomeActivity.class);
                        startActivity(intent);
                    }


                }


            }
        });


        // Preload the native ad shown on the guide screens
        if (AdUtils.getGuideScreenStatus(FirstSelect_Language.this).equalsIgnoreCase("true")) {
            // The same two checks the done handler uses to choose All_Guides, so the ad is only
            // requested when the guide is still to come.
            if (!AdUtils.isGuideDone(FirstSelect_Language.this)) {
                // Starts at "false", so both a missing preference and an exception while reading
                // it lead to no preload.
                String guideNative = "false";
                try {
                    // The value lives under the key "color" in a file named Is_Guide_Native, and
                    // both names must match whatever writes it.
                    SharedPreferences prefs = this.getSharedPreferences("Is_Guide_Native", MODE_PRIVATE);
                    // Returns "false" when the key is absent.
                    guideNative = prefs.getString("color", "false");
                } catch (Exception e) {
                }
                // Case-insensitive, so any capitalisation of "true" enables the preload.
                if (guideNative.equalsIgnoreCase("true")) {
                    // Skipped when AdUtils.nativeAd already holds an ad, so reopening this screen
                    // does not request a second one.
                    if (AdUtils.nativeAd == null) {
                        // The guide ad unit comes from AdUtils; the loader below is built with it
                        // as its unit ID.
                        String admobNativeAdUnit = AdUtils.getGuideAdUnit(this);

                        VideoOptions.Builder builder = new VideoOptions.Builder();
                        // Video assets in the native ad start with sound on.
                        builder.setStartMuted(false);
                        VideoOptions options = builder.build();
                        // The loaded native ad is delivered to NativeAdLoadCallback and ad events
                        // go to NativeAdListener. The video options set above travel inside the
                        // NativeAdOptions.
                        AdLoader adLoader = new AdLoader.Builder(this, admobNativeAdUnit)
                                .forNativeAd(new NativeAdLoadCallback())
                                .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(options).build())
                                .withAdListener(new NativeAdListener())
                                .build();
                        // loadAd is asynchronous, so onCreate continues at once and any result
                        // arrives later through the callbacks attached above.
                        adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
                    }
                }
            }

        }
        // Every path that does not return assigns params, each the same MATCH_PARENT width and
        // WRAP_CONTENT height.
        RelativeLayout.LayoutParams params;

        // Chooses what fills the ad area. For example, offline, or online with an ad status other
        // than "on", leads straight to resetting the params and hiding the shimmer. Online with
        // status "on", the language-native flag "true" and a non-empty language unit hands
        // everything to showNativeAd and returns.
        if (AdUtils.isOnline(FirstSelect_Language.this)) {
            // Case-insensitive comparison, so "ON" also enables ads; any other value skips both
            // the native ad and the banner.
            if (AdUtils.getAdStatus(FirstSelect_Language.this).equalsIgnoreCase("on")) {

                // Same fallback as the guide flag: missing or unreadable means no native ad.
                String languageNative = "false";
                try {
                    // Read under the same "color" key as the guide flag, but from the file
                    // Is_language_Native.
                    SharedPreferences nativePrefs = this.getSharedPreferences("Is_language_Native", MODE_PRIVATE);
                    languageNative = nativePrefs.getString("color", "false");
                } catch (Exception e) {
                }
                // "true" selects the native path; any other value, including the "false" default,
                // selects the banner path.
                if (languageNative.equalsIgnoreCase("true")) {

                    // equalsIgnoreCase("") is true only for the empty string, so any non-empty
                    // language unit leads to the native ad.
                    if (!AdUtils.getLanguageAdUnit(FirstSelect_Language.this).equalsIgnoreCase(""))
                    {
                        // The return skips the last two statements of onCreate, so addContainer
                        // keeps its layout params and shimmerFrame is not hidden here.
                        AdUtils.showNativeAd(FirstSelect_Language.this, nativeDetail, addContainer, bannerNative, shimmerFrame);
                        return;
                    }
                    // An empty language unit falls through to the common ending, which resets the
                    // params and hides the shimmer.
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                } else {
                    // Banner path. A non-empty banner unit builds the views and returns; an empty
                    // one falls through to the common ending.
                    if (!AdUtils.getBannerAdUnit(FirstSelect_Language.this).equalsIgnoreCase("")) {
                        Bundle extras = new Bundle();
                        // The "collapsible" extra with value "bottom", sent through AdMobAdapter's
                        // network extras, asks AdMob for a collapsible banner anchored at the
                        // bottom.
                        extras.putString("collapsible", "bottom");
                        AdRequest.Builder builder = new AdRequest.Builder();
                        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                        AdRequest request = builder.build();
                        BaseAdView adView = new AdView(this);
                        adView.setAdUnitId(AdUtils.getBannerAdUnit(this));
                        // The view is added to the container before its size and listener are set;
                        // the load starts only after both are in place.
                        bannerNative.addView(adView);
                        // Adaptive banner sized for a width of 320 dp in portrait.
                        AdSize adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, 320);
                        adView.setAdSize(adSize);
                        // BannerAdListener receives both the shimmer frame and the container the
                        // banner was added to.
                        adView.setAdListener(new BannerAdListener(shimmerFrame, bannerNative));
                        // Asynchronous; the result reaches BannerAdListener later.
                        adView.loadAd(request);


                        // The same size for the current orientation, so the two views can end up with
                        // different sizes.
                        AdSize currentOrientationSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, 320);

                        // A second view with the same unit, sized for the current orientation. It
                        // is loaded with a plain request that has no collapsible extra.
                        BaseAdView currentOrientationAdView = new AdView(this);
                        currentOrientationAdView.setAdUnitId(AdUtils.getBannerAdUnit(this));
                        currentOrientationAdView.setAdSize(currentOrientationSize);
                        currentOrientationAdView.loadAd(new AdRequest.Builder().build());
                        // Removes the collapsible banner added above, leaving this second view as
                        // the only child of bannerNative.
                        bannerNative.removeAllViews();
                        bannerNative.addView(currentOrientationAdView);
                        // The listener is attached after loadAd has been called, and it is an
                        // EmptyAdListener, not the BannerAdListener used for the first view.
                        currentOrientationAdView.setAdListener(new EmptyAdListener());

                        // Returns before the common ending, so shimmerFrame is not hidden and
                        // addContainer's params are not replaced on this path.
                        return;
                    }
                    // Reached only when the banner unit is empty, so no ad view is added.
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                }


            } else {
                // Ad status is not "on", so no ad of either kind is requested.
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            }

        } else {
            // Offline, so no ad is requested; the guide preload above does not depend on this
            // check.
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        // Replaces the container's params with a new object holding only MATCH_PARENT width and
        // WRAP_CONTENT height. Any rules the container had from the layout file no longer apply
        // after this.
        addContainer.setLayoutParams(params);
        // No ad loads on these paths, so the loading placeholder is removed from layout.
        shimmerFrame.setVisibility(View.GONE);

    }

    /**
     * Builds a Locale from the code, makes it the process default, pushes it into the base
     * context's resources, then saves the code. Worked example: applyLanguage("fr") sets
     * Locale("fr") as default, updates the resources so later lookups resolve French strings, and
     * stores "fr" through languagePrefs.
     */
    public final void applyLanguage(String lan) {
        Locale locale = new Locale(lan);
        // Changes the JVM-wide default, so formatting in the whole process (String.format, number
        // and date formats) uses this locale, not just this screen.
        Locale.setDefault(locale);
        // A new Configuration whose only field set here is the locale.
        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the base context's Resources in place. Views already inflated keep their text,
        // and only resources looked up afterwards use the new locale.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // Runs on every call, including the restore in onCreate, so languagePrefs must be non-null
        // before the first call.
        languagePrefs.setLanguage(lan);  // Save the language preference
    }


    // Code of the language picked on this screen
    public String selectedLanguage = "en"; // Default language


    /**
     * Does not call super, so the default back handling does not run. The language flag is cleared
     * first, then finishAffinity finishes this activity and the ones below it in the task with the
     * same affinity.
     */
    @Override
    public void onBackPressed() {
        // Undoes the true written by the done handler, so backing out of this screen leaves the
        // language marked as not set.
        AdUtils.setLanguageSet(FirstSelect_Language.this, false);
        finishAffinity();
    }

    /**
     * Only calls through to the base class; the screen's content and ads are set up once in
     * onCreate and are not refreshed here.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
