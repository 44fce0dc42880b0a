/*
 * An Application subclass that publishes itself as a static singleton, owns one shared image
 * loader and an in-memory favorites map, and on startup copies saved preferences into
 * Eltafen_ActivityBase's static fields. getInstance returns null until onCreate has run initState,
 * so callers such as the video adapter depend on application startup having finished. The
 * favorites map is not saved here; the video volume is stored in the default shared preferences.
 */
package eltafen.max.hdvideoplayer.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import java.util.concurrent.ConcurrentHashMap;

import eltafen.max.hdvideoplayer.Eltafen_ActivityBase;
import eltafen.max.hdvideoplayer.model.Constant;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.utils.MyImageUtil;
import eltafen.max.hdvideoplayer.utils.MyUtils;

public class MyApp extends eltafen.max.hdvideoplayer.VideoPlayer.MyApplication {
 

    private static MyApp instance;
    private MyImageUtil mMyImageUtil;
   /**
    * Keys are ids and values are types. Tracks and channels share this one map, as
    * isFavoriteChannel checks the same keys.
    */
   private    ConcurrentHashMap<String, String> mFavoriteMap = new ConcurrentHashMap<String, String>();

    @Override
    public void onCreate() {
        super.onCreate();
   
        initState();
    }
    

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	    // Installed in attachBaseContext so that secondary dex files are loaded before onCreate or
	    // any class they contain is used.
	    MultiDex.install(this);
	}
	
    public MyImageUtil getMyImageUtil() {
        return mMyImageUtil;
    }

    private void initState() {
        // The singleton is set before the image loader is created, so getInstance is non-null from
        // this point onward.
        instance = this;
        mMyImageUtil = new MyImageUtil(this);
        SharedPreferences prefMain = PreferenceManager.getDefaultSharedPreferences(this);

        Eltafen_ActivityBase.isBUiltInVideoViewer = prefMain.getBoolean("main_video_viewer", true);
        Eltafen_ActivityBase.isSwitchNextVideo = prefMain.getBoolean("switch_to_next_video", true);
        Eltafen_ActivityBase.isPortraitMode = prefMain.getBoolean("portrait_mode_off", false);
        Eltafen_ActivityBase.isSleepMode = prefMain.getBoolean("sleep_mode_off", false);
        Eltafen_ActivityBase.sSortOrder = MyUtils.getGlobalPrefInt(this, Constant.PREF_SEARCH_ORDERS,0);
        // List preference values are stored as strings, so the value is parsed here; the default
        // "0" means list mode in the video adapter.
        Eltafen_ActivityBase.sLayout = Integer.valueOf(prefMain.getString("layout", "0"));
   }

    public static MyApp getInstance() {
        return instance;
    }

	public ConcurrentHashMap<String, String> getFavoriteMap() {
		return mFavoriteMap;
	}
	
    public void addToFavoriteMap(Track track) {
    	// putIfAbsent keeps the first type stored for an id, so adding the same id again with
    	// another type changes nothing.
    	mFavoriteMap.putIfAbsent(track.getId(), track.getType());
     }
    public void removeFromFavoriteMap(Track track) {
    	mFavoriteMap.remove(track.getId());
     }
    
        
    public void removeFromFavoriteMap(String id) {
    	 // Concatenating with an empty string turns a null id into the text "null", which avoids
    	 // the NullPointerException that ConcurrentHashMap.remove throws on a null key.
    	 mFavoriteMap.remove(""+id);
     }
    public boolean isFavorite(Track track) {  
    	return mFavoriteMap.containsKey((track.getId()));
     }
    
    public boolean isFavoriteChannel(String channelId) {
    	 return  mFavoriteMap.containsKey((channelId));
     }
    public void clearFavoriteMap() {  
    	mFavoriteMap.clear();
     }
    
    public void addToFavoriteMap(String id, String type) {
    	mFavoriteMap.putIfAbsent(id, type);
     }
      
    
    public int getPlayerVolumVideo() {
        // Returns 100 until a volume has been saved.
        return getPref(this).getInt("player_volum_video", 100);
    }
    private SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setPlayerVolumVideo(int volum) {
        // commit writes synchronously and finishes before this method returns.
        getPref(this).edit().putInt("player_volum_video", volum)
                .commit();
    }
}
