/*
 * Builds and shows a two-button rating prompt. Rating clears the isShowRating flag and opens this
 * package's Play Store page; the other button finishes the calling activity.
 */
package selremex.videoplayer.videodownload.Utility;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import selremex.videoplayer.videodownload.R;

/** Asks the user to rate the app when leaving the home screen. */
public class RatingDialog {

    public static void displayRatingDialogue(final Activity activity) {
        // AlertDialog is cancelable by default, so Back dismisses the prompt without finishing the
        // activity.
        new AlertDialog.Builder(activity, R.style.AlertDialogCustom)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Rated once: the dialog does not show again.
                        PreferenceHelper.setBooleanValue(activity, "isShowRating", false);
                        // The store link is built from the running package name. The rate button
                        // does not finish the activity; the store page opens on top of it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit leaves isShowRating unchanged and finishes only the activity passed
                        // in.
                        activity.finish();
                    }
                })
                .show();
    }
}
