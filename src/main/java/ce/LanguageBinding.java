/*
 * Holds references to every view of the first-run language layout, looked up once when bound. bind
 * wraps a root view that is already inflated. Each language has a LinearLayout row and a TextView
 * name, paired by the language in their field names.
 */
package ce;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import eltafen.max.hdvideoplayer.R;

/**
 * The views of activity_firstselect_language: the done and placeholder buttons, the ten flags and
 * their ten names.
 */
public class LanguageBinding {
    /**
     * The view given to bind; every lookup below searches only beneath it.
     */
    public final View rootView;
    public final TextView doneButton;
    public final TextView unselectedButton;
    public final LinearLayout flagEnglish;
    public final LinearLayout flagHindi;
    public final LinearLayout flagIndonesian;
    public final LinearLayout flagFrench;
    public final LinearLayout flagSpanish;
    public final LinearLayout flagPortuguese;
    public final LinearLayout flagArabic;
    public final LinearLayout flagItalian;
    public final LinearLayout flagTurkish;
    public final LinearLayout flagGerman;
    public final TextView textEnglish;
    public final TextView textHindi;
    public final TextView textIndonesian;
    public final TextView textFrench;
    public final TextView textSpanish;
    public final TextView textPortuguese;
    public final TextView textArabic;
    public final TextView textItalian;
    public final TextView textTurkish;
    public final TextView textGerman;

    /**
     * Private, so bind is the only way to build one. findViewById returns null when an id is not
     * under rootView, so binding any other layout leaves those fields null instead of failing
     * here.
     */
    private LanguageBinding(View rootView) {
        this.rootView = rootView;
        doneButton = rootView.findViewById(R.id.done);
        // The placeholder button is a view of its own, not a state of doneButton.
        unselectedButton = rootView.findViewById(R.id.done_unselected);
        flagEnglish = rootView.findViewById(R.id.lang_english);
        flagHindi = rootView.findViewById(R.id.lang_hindi);
        flagIndonesian = rootView.findViewById(R.id.lang_indonesian);
        flagFrench = rootView.findViewById(R.id.lang_french);
        flagSpanish = rootView.findViewById(R.id.lang_spanish);
        flagPortuguese = rootView.findViewById(R.id.lang_portuguese);
        flagArabic = rootView.findViewById(R.id.lang_arabic);
        flagItalian = rootView.findViewById(R.id.lang_italian);
        flagTurkish = rootView.findViewById(R.id.lang_turkish);
        flagGerman = rootView.findViewById(R.id.lang_german);
        textEnglish = rootView.findViewById(R.id.txt_english);
        textHindi = rootView.findViewById(R.id.txt_hindi);
        textIndonesian = rootView.findViewById(R.id.txt_indonesian);
        textFrench = rootView.findViewById(R.id.txt_french);
        textSpanish = rootView.findViewById(R.id.txt_spanish);
        textPortuguese = rootView.findViewById(R.id.txt_portuguese);
        textArabic = rootView.findViewById(R.id.txt_arabic);
        textItalian = rootView.findViewById(R.id.txt_italian);
        textTurkish = rootView.findViewById(R.id.txt_turkish);
        textGerman = rootView.findViewById(R.id.txt_german);
    }

    /**
     * Inflates nothing; the view passed in must already be the layout's root.
     */
    public static LanguageBinding bind(View view) {
        return new LanguageBinding(view);
    }
}
