package nd;

import com.google.android.gms.ads.AdListener;

/**
 * A banner listener that reacts to nothing.
 */
public class EmptyAdListener extends AdListener {
}
