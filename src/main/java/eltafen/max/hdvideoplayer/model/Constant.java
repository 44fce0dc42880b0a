package eltafen.max.hdvideoplayer.model;

/**
 * Preference keys shared by the screens.
 */
public class Constant {

	/**
	 * Saved values live under this string. Renaming the constant is harmless, but changing the
	 * string loses them.
	 */
	public static final String PREF_LAST_OPSEN_PAGE = "pref_last_open_page";
	public static final String PREF_SEARCH_ORDERS = "pref_search_orders";
}
