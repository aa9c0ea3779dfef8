/*
 * Reads and writes the app's settings in one private SharedPreferences file, each value under its
 * own key. Every setter commits synchronously on the calling thread. Every getter supplies a
 * default for a key never written, so a read before any save still returns a value. The activities
 * keep the favourite list, current languages, window geometry, first-run flag and last shown
 * version here.
 */
package apps.easylife.floatingtranslator;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * App Prefs
 * 
 */
public class Prefs {

	private static String FAVOURITES_LIST = "favourite_list";
	private static String HIDING = "hiding";
	private static String WINDOW_HEIGHT = "window_height";
	private static String WINDOW_WIDTH = "window_width";
	private static String WINDOW_X = "window_x";
	private static String WINDOW_Y = "window_y";
	private static String IS_PORTRAIT = "is_portrait";
	private static String BUBBLE_SCALE = "bubble_scale";
	private static String RESULT_SHOW_TYPE = "result_type";
	private static String LAST_VERSION = "last_version";
	private static String LANGUAGE_FROM = "language_from";
	private static String LANGUAGE_TO = "language_to";
	/**
	 * Stored as a float: the default 1 means first run, and NotFirstTime writes 0;
	 * SettingsActivity compares the value to 1.
	 */
	private static String IS_FIRST_TIME = "first_time";

	/**
	 * 
	 * @param context
	 *            Mainly, you need the reference to the current Application
	 */
	public static float isFirstTime(Context context) {
		return getPrefs(context).getFloat(IS_FIRST_TIME, 1);
	}
	
	public static void NotFirstTime(Context context) {
		getPrefs(context).edit().putFloat(IS_FIRST_TIME, 0).commit();
	}
	
	private static SharedPreferences getPrefs(Context context) {
		// Every accessor goes through this one file name in private mode, so all keys share one
		// store that only this app can reach.
		return context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
	}
	
	public static void setHidingTrue(Context context) {
		getPrefs(context).edit().putBoolean(HIDING, true).commit();
	}

	public static void setHidingFalse(Context context) {
		getPrefs(context).edit().putBoolean(HIDING, false).commit();
	}

	public static boolean isHiding(Context context) {
		// Defaults to true, so a fresh install reads as hiding.
		return getPrefs(context).getBoolean(HIDING, true);
	}

	public static float getBubbleScale(Context context) {
		return getPrefs(context).getFloat(BUBBLE_SCALE, 1);
	}

	public static void setBubbleScale(Context context, float scale) {
		getPrefs(context).edit().putFloat(BUBBLE_SCALE, scale).commit();		
	}
	public static void setWindowHeight(Context context, int height) {
		getPrefs(context).edit().putInt(WINDOW_HEIGHT, height).commit();
		Log.d("prova", "cridat Height: "+height);
	}

	public static int getWindowHeight(Context context) {
		// Width and height default to 0 and the positions to -1, marking a size or position that
		// was never stored.
		return getPrefs(context).getInt(WINDOW_HEIGHT, 0);
	}

	public static void setWindowWidth(Context context, int width) {
		getPrefs(context).edit().putInt(WINDOW_WIDTH, width).commit();
	}

	public static int getWindowWidth(Context context) {
		return getPrefs(context).getInt(WINDOW_WIDTH, 0);
	}
	
	public static void setWindowPositionX(Context context, int position) {
		getPrefs(context).edit().putInt(WINDOW_X, position).commit();	
	}
	
	public static int getWindowPositionX(Context context) {
		return getPrefs(context).getInt(WINDOW_X, -1);
	}
	
	public static void setWindowPositionY(Context context, int position) {
		getPrefs(context).edit().putInt(WINDOW_Y, position).commit();
	}

	public static int getWindowPositionY(Context context) {
		return getPrefs(context).getInt(WINDOW_Y, -1);
	}
	
	public static void setIsPortrait(Context context, boolean isPortrait){
		getPrefs(context).edit().putBoolean(IS_PORTRAIT, isPortrait).commit();	
	}
	
	public static boolean getIsPortrait(Context context) {
		return getPrefs(context).getBoolean(IS_PORTRAIT, true);
	}
	
	public static void setResultType(Context context, String resultType){
		getPrefs(context).edit().putString(RESULT_SHOW_TYPE, resultType).commit();	
	}
	
	public static String getResultType(Context context) {
		return getPrefs(context).getString(RESULT_SHOW_TYPE, "");
	}
	
	public static void setCurrentLanguageFROM(Context context, String language){
		getPrefs(context).edit().putString(LANGUAGE_FROM, language).commit();	
		Log.d("prova", "set FROM "+language);
	}
	
	public static String getCurrentLanguageFROM(Context context) {
		// Language defaults are upper-case three-letter codes, "ENG" for source and "SPA" for
		// target, the form that Translator.getFormatedLanguage turns into full names.
		String res = getPrefs(context).getString(LANGUAGE_FROM, "ENG");
		Log.d("prova", "get FROM "+res);
		return res;
	}
	

	public static void setCurrentLanguageTO(Context context, String language){
		getPrefs(context).edit().putString(LANGUAGE_TO, language).commit();	
		Log.d("prova", "set TO "+language);
	}
	
	public static String getCurrentLanguageTO(Context context) {
		String res = getPrefs(context).getString(LANGUAGE_TO, "SPA");
		Log.d("prova", "get TO "+res);
		return res;
	}
	
	public static void setFavouriteList(Context context, String favourites){
		getPrefs(context).edit().putString(FAVOURITES_LIST, favourites).commit();	
	}
	
	public static String getFavouriteList(Context context) {
		// Favourites are one comma-separated string; the empty default means none have been saved.
		return getPrefs(context).getString(FAVOURITES_LIST, "");
	}
	
	
	
	public static int getLastVersion(Context context) {
		// Returns 0 before any version is saved, so SettingsActivity shows its changelog on the
		// first launch of a build with a nonzero version code.
		return getPrefs(context).getInt(LAST_VERSION, 0);
	}
	
	public static void setLastVersion(Context context, int versionCode) {
		getPrefs(context).edit().putInt(LAST_VERSION, versionCode).commit();
	}
}
