/*
 * Reads and writes boolean flags in the private video_player_flags store, kept apart from the
 * settings store. Writes use apply, so they are saved in the background but are visible to reads
 * at once.
 */
package selremex.videoplayer.videodownload.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private static final String PREFS_NAME = "video_player_flags";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
