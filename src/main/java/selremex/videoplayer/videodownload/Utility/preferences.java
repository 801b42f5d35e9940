package selremex.videoplayer.videodownload.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one SharedPreferences store, so a value saved under one method's name
 * is the one the others read.
 */
public class preferences {
    private static final String PREFS_NAME = "video_player_settings";
    private static final String PATHS = "paths";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The saved sort index; 0 (title) until one is saved. */
    public static int getSelectedIndex(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    public static int getSelectedIndexSort(Context context, String key) {
        return getSelectedIndex(context, key);
    }

    public static void saveSelectedIndexSort(Context context, String key, int index) {
        get(context).edit().putInt(key, index).apply();
    }

    /** Whether a row field ("size", "resolution") is shown; shown until the user turns it off. */
    public static boolean getSize(Context context, String key) {
        return get(context).getBoolean(key, true);
    }

    public static void saveSize(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static void saveResolution(Context context, String key, boolean value) {
        saveSize(context, key, value);
    }

    public static void saveThumbnail(Context context, String key, boolean value) {
        saveSize(context, key, value);
    }

    public static void saveLocation(Context context, String key, boolean value) {
        saveSize(context, key, value);
    }

    /** The stored path list as JSON, or "" when none is stored. */
    public static String getPaths(Context context) {
        return get(context).getString(PATHS, "");
    }

    public static void setPaths(Context context, String json) {
        get(context).edit().putString(PATHS, json).apply();
    }

    /** "0" when the stored path is enabled, which it is until set otherwise. */
    public static String get_dialog_path(Context context, String path) {
        return get(context).getString(path, "0");
    }
}
