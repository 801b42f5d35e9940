/*
 * Drives the home folder screen, RegularVideo, under Robolectric over a small tree of files on the
 * emulated external storage and the test MediaStore provider indexed over it. Each test writes or
 * deletes files, then calls MediaFixture.scanMedia so the provider indexes them, grants storage,
 * builds the activity and settles its background scans before reading list rows through the
 * helpers here. The order matters: the provider indexes only when registered, so files added later
 * show up only after another scanMedia. setUp resets the statics the activity reads, since a value
 * left by one test could otherwise reach the next.
 */
package selremex.videoplayer.videodownload;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selremex.videoplayer.videodownload.Activityes.RegularVideo;
import selremex.videoplayer.videodownload.Activityes.VideoListActivity;
import selremex.videoplayer.videodownload.Fragments.BottomSheetFragment;
import selremex.videoplayer.videodownload.Utility.Constant;
import selremex.videoplayer.videodownload.Utility.NotificationUtils;
import selremex.videoplayer.videodownload.Utility.PreferenceHelper;
import selremex.videoplayer.videodownload.Utility.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static selremex.videoplayer.videodownload.MediaFixture.file;
import static selremex.videoplayer.videodownload.MediaFixture.row;
import static selremex.videoplayer.videodownload.MediaFixture.settle;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Kept so a test can drive the same activity through pause and resume after start().
     */
    private ActivityController<RegularVideo> controller;
    private RegularVideo activity;
    /**
     * The grandparent of a.mp4 is the external storage root, used to empty folders; the file
     * itself is checked to survive a folder delete.
     */
    private File movieA;

    @Before
    public void setUp() throws Exception {
        // Opening a folder raises this static to 1, so every test starts it at 0.
        Constant.FolderCount = 0;
        // A true flag makes the next resume rescan, so it starts false.
        RegularVideo.IsneedRefresh = false;
        // Sizes in bytes and modification times in milliseconds; two videos in Movies and one in
        // Clips give the expected counts 2 and 1, with notes.txt not counted.
        movieA = file("Movies/a.mp4", 10, 1000);
        file("Movies/b.mp4", 20, 2000);
        file("Clips/c.mkv", 30, 3000);
        file("Clips/notes.txt", 5, 3000);
    }

    /**
     * Files must be written before this runs, because the provider indexes external storage when
     * registered; granting before setup lets the activity scan at once, and settle waits for that
     * scan.
     */
    private void start() throws Exception {
        MediaFixture.scanMedia();
        MediaFixture.grantStorage();
        controller = Robolectric.buildActivity(RegularVideo.class).setup();
        activity = controller.get();
        settle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.album_recyclerview);
    }

    private String rowText(int i, int id) {
        // row() lays the list out first, since row views exist only after layout.
        return ((TextView) row(list(), i).findViewById(id)).getText().toString();
    }

    /**
     * Each row becomes a "name count" string, sorted so checks do not depend on the adapter's
     * folder order; Movies with two videos gives "Movies Local Videos: 2".
     */
    private String folders() {
        String[] names = new String[list().getAdapter().getItemCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = rowText(i, R.id.tvDirectoryName) + " " + rowText(i, R.id.tvDirectoryTotalVideo);
        }
        Arrays.sort(names);
        return Arrays.toString(names);
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE; idling the main looper
     * runs what the click posts before the test asserts.
     */
    private void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startWithoutPermissionAsksForStorageAndScansOnceGranted() throws Exception {
        // No grantStorage here: setup requests WRITE then READ storage, and the list stays empty
        // until a grant arrives.
        MediaFixture.scanMedia();
        activity = Robolectric.buildActivity(RegularVideo.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(asked));
        assertEquals(0, list().getAdapter().getItemCount());

        MediaFixture.grantStorage();
        // Delivers a result with both permissions granted; settle then waits for the scan this
        // starts.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals("[Clips Local Videos: 1, Movies Local Videos: 2]", folders());
    }

    @Test
    public void scanFillsTheListOnlyOnTheUiThread() {
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are queued into tasks instead of run, so the test decides when the background
        // work happens.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        MediaFixture.scanMedia();
        MediaFixture.grantStorage();
        activity = Robolectric.buildActivity(RegularVideo.class).setup().get();
        // Runs the first queued task, taken to be the folder scan, on the test thread; without
        // idling the main looper its result has not reached the adapter.
        tasks.get(0).run();
        assertEquals(0, list().getAdapter().getItemCount());
        // Idling delivers the posted result on the main thread, and both folders appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void startListsOneRowPerFolder() throws Exception {
        start();
        assertEquals("[Clips Local Videos: 1, Movies Local Videos: 2]", folders());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_recyclerview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contentNotFound).getVisibility());
    }

    @Test
    public void noVideosShowsNotFoundAndTryAgainScansAgain() throws Exception {
        // Empties both folders, notes.txt included, before the first scan so nothing is indexed.
        for (File f : new File(movieA.getParentFile().getParentFile(), "Movies").listFiles()) f.delete();
        for (File f : new File(movieA.getParentFile().getParentFile(), "Clips").listFiles()) f.delete();
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentNotFound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_recyclerview).getVisibility());

        file("Shows/s.mp4", 10, 1000);
        // Re-registers the provider so its index includes Shows/s.mp4; Try again must then query
        // it anew.
        MediaFixture.scanMedia();
        activity.findViewById(R.id.idBtnTryAgain).performClick();
        settle();
        assertEquals("[Shows Local Videos: 1]", folders());
        assertEquals(View.GONE, activity.findViewById(R.id.contentNotFound).getVisibility());
    }

    @Test
    public void refreshShowsUnclosableSheetThenFolderCount() throws Exception {
        start();
        // Idling lets the sheet's fragment transaction commit before it is looked up by its tag.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("RegularVideo");
        assertTrue(sheet instanceof BottomSheetFragment);
        assertFalse(((BottomSheetFragment) sheet).isCancelable());
        assertTrue(((BottomSheetFragment) sheet).getDialog().isShowing());

        // Advances the main looper's clock by a second so delayed work from the refresh runs;
        // settle waits for the rescan, after which the sheet is gone and a custom toast view
        // reports 2 folders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RegularVideo"));
        Button toast = ShadowToast.getLatestToast().getView().findViewById(R.id.btn_toast);
        assertEquals("2 folders founds.", toast.getText().toString());
    }

    @Test
    public void tapFolderOpensItsVideoList() throws Exception {
        start();
        // Row 0 is whichever folder the adapter put first, so the expected path is rebuilt from
        // that row's name.
        row(list(), 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new File(Environment.getExternalStorageDirectory(), rowText(0, R.id.tvDirectoryName)).getPath(),
                next.getStringExtra("directory_path"));
        assertEquals(1, Constant.FolderCount);
    }

    @Test
    public void longPressSelectsThenTapsToggleAndSelectAllClears() throws Exception {
        start();
        // A long press enters selection mode with row 0 selected and shows the check boxes and the
        // bottom menu.
        row(list(), 0).performLongClick();
        assertEquals("1 selected", activity.getTitle().toString());
        assertEquals(View.VISIBLE, row(list(), 1).findViewById(R.id.ll_checkbox).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_bottom_menu).getVisibility());

        // In selection mode a tap toggles: selecting row 1 gives 2, unselecting row 0 gives 1
        // again.
        row(list(), 1).performClick();
        assertEquals("2 selected", activity.getTitle().toString());
        row(list(), 0).performClick();
        assertEquals("1 selected", activity.getTitle().toString());

        // With one of two selected, select all selects both; pressed again with all selected it
        // clears the selection and leaves selection mode.
        activity.findViewById(R.id.menu_allselect).performClick();
        assertEquals("2 selected", activity.getTitle().toString());
        activity.findViewById(R.id.menu_allselect).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.lin_bottom_menu).getVisibility());
        assertEquals(activity.getString(R.string.home_name), activity.getTitle().toString());
    }

    @Test
    public void deleteSelectedFolderRemovesItsMediaStoreRowsNotItsFiles() throws Exception {
        start();
        // Row order is not fixed, so the Movies row index is found by name.
        int movies = rowText(0, R.id.tvDirectoryName).equals("Movies") ? 0 : 1;
        row(list(), movies).performLongClick();
        activity.findViewById(R.id.menu_delete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertEquals("[Clips Local Videos: 1]", folders());
        // Only c.mkv remains listed, yet a.mp4 is still on disk: the provider's delete removes
        // index rows, not files.
        String[] left = Utility.getAllVideoPath(activity);
        assertEquals(1, left.length);
        assertTrue(left[0].endsWith("Clips/c.mkv"));
        assertTrue(movieA.exists());
    }

    @Test
    public void backShowsRatingDialogWhoseChoicesRateOrLeave() throws Exception {
        start();
        // The first back press shows the rating dialog; its negative button finishes without
        // rating.
        activity.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        // A fresh activity; the positive button opens the store page with ACTION_VIEW and stores
        // isShowRating as false.
        start();
        activity.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=selremex.videoplayer.videodownload"));
        assertFalse(PreferenceHelper.getBooleanValue(activity, "isShowRating", true));

        // With isShowRating false, back finishes at once and shows no new dialog, so the latest
        // dialog is still the rating one.
        Dialog rating = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(rating, ShadowDialog.getLatestDialog());
    }

    @Test
    public void comingBackAfterADeletionScansAgain() throws Exception {
        start();
        // The new file is indexed, but a plain pause and resume must not rescan, so only the two
        // first folders show.
        file("Shows/s.mp4", 10, 1000);
        MediaFixture.scanMedia();
        controller.pause().resume();
        settle();
        assertEquals("[Clips Local Videos: 1, Movies Local Videos: 2]", folders());

        // With the flag set, resume rescans, Shows appears and the activity clears the flag.
        RegularVideo.IsneedRefresh = true;
        controller.pause().resume();
        settle();
        assertEquals("[Clips Local Videos: 1, Movies Local Videos: 2, Shows Local Videos: 1]", folders());
        assertFalse(RegularVideo.IsneedRefresh);
    }

    @Test
    public void adsLoadNothingOnlineOrOfflineAndStartCreatesTheChannel() throws Exception {
        start();
        // The ad classes never load an ad, so the banner stays hidden; starting also creates the
        // notification channel.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(NotificationUtils.CHANNEL_ID));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network a second start must still hide the banner, list the folders
        // and open a folder on tap.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals("[Clips Local Videos: 1, Movies Local Videos: 2]", folders());
        row(list(), 0).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
