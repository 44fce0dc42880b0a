/*
 * Holds app-wide settings as public static fields: ad unit identifiers for two ad networks, a
 * privacy policy address, the package name, a developer name, an ad service host and an AdMob
 * switch. None of the fields are final, so any code can reassign them while the app runs.
 */
package eltafen.max.hdvideoplayer;

public class Eltafen_Const {

    public static String START_APP_ID = "";
    public static String AD_MOB_NATIVE_PUB_ID_1 = "";
    public static String AD_MOB_NATIVE_PUB_ID_2 = "";
    public static String AD_MOB_BANNER_AD_PUB_ID = "";
    public static String AD_MOB_INTRESTITIAL_AD_PUB_ID_1 = "";
    public static String REWARD_VIDEO = "";
    public static String AD_MOB_INTRESTITIAL_AD_PUB_ID_2 = "";
    public static String AD_SCREEN_VISIBLE = "";
    public static String FB_NATIVE_PUB_ID_1 = "";
    public static String FB_NATIVE_PUB_ID_2 = "";
    public static String FB_BANNER_PUB_ID = "";
    public static String FB_INTRESTITIAL_AD_PUB_ID_1 = "";
    public static String FB_INTRESTITIAL_AD_PUB_ID_2 = "";
    public static String PRIVACY_POLICY = "http://policy.example/privacy-and-policy.html";
    /**
     * Matches the package declared at the top of this class.
     */
    public static String APP_PACKAGE = "eltafen.max.hdvideoplayer";
    public static String ADMOB_BANNER_PUB_ID = "";
    /**
     * Starts out true; it is a plain static field, so code anywhere can switch it off.
     */
    public static boolean isActive_adMob = true;



    public static String DevloperName = "Jordan Sample";
    public static String HOST_URL = "http://adhost.example/prank_adservice/";
}
