/*
 * Registers the app's notification channel, named after the app, as a side effect of construction.
 * Before Android O nothing happens, because channels don't exist there.
 */
package selremex.videoplayer.videodownload.Utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import selremex.videoplayer.videodownload.R;

/** Creating it creates the app's notification channel on Android O and later. */
public class NotificationUtils {
    public static final String CHANNEL_ID = "video_player";

    public NotificationUtils(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Calling this again with the same CHANNEL_ID updates the existing channel instead of
            // adding another, so constructing this class more than once is harmless.
            manager.createNotificationChannel(channel);
        }
    }
}
