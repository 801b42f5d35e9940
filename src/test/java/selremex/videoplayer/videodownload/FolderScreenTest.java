/*
 * Drives VideoListActivity under Robolectric for one folder of fixture files. The tests check the
 * listing, refresh, row and menu options, sorting, field toggles, deleting a selection, and the
 * result returned on leaving. setUp writes five files with distinct sizes and modification times,
 * scans them into the MediaStore, and opens the screen on their folder. The helpers read rows by
 * adapter position and click through the latest dialog, idling the main looper so posted work
 * finishes before each assertion. Static flags on RegularVideo and VideoPlayActivity are reset
 * first, because static state outlives each test's activity.
 */
package selremex.videoplayer.videodownload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import selremex.videoplayer.videodownload.Activityes.RegularVideo;
import selremex.videoplayer.videodownload.Activityes.VideoListActivity;
import selremex.videoplayer.videodownload.Activityes.VideoPlayActivity;
import selremex.videoplayer.videodownload.Utility.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selremex.videoplayer.videodownload.MediaFixture.file;
import static selremex.videoplayer.videodownload.MediaFixture.row;
import static selremex.videoplayer.videodownload.MediaFixture.settle;

@RunWith(RobolectricTestRunner.class)
public class FolderScreenTest {
    private VideoListActivity activity;
    private File folder;
    private File b;

    @Before
    public void setUp() throws Exception {
        RegularVideo.IsneedRefresh = false;
        VideoPlayActivity.count_ads = 0;
        // Names, sizes, dates and types each give a different order.
        file("Movies/a.webm", 100, 3_000_000);
        // B.mp4 is kept because the share, details, delete and play tests all act on its row and
        // path.
        b = file("Movies/B.mp4", 300, 2_000_000);
        file("Movies/c.mkv", 200, 1_000_000);
        // A zero-byte video and a text file: the list is expected to show neither, which is why it
        // has three rows rather than five.
        file("Movies/empty.mp4", 0, 1_000_000);
        file("Movies/notes.txt", 50, 1_000_000);
        folder = b.getParentFile();
        MediaFixture.scanMedia();
        open();
    }

    private void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("directory_path", folder.getAbsolutePath());
        activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        settle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rvVideoList);
    }

    /**
     * Looks up view id inside the row at adapter position i.
     */
    private <T extends View> T field(int i, int id) {
        return row(list(), i).findViewById(id);
    }

    private String text(int i, int id) {
        return this.<TextView>field(i, id).getText().toString();
    }

    /**
     * Builds "[a, b, ...]" from each row's name text. Every order assertion compares against this
     * form.
     */
    private String names() {
        String[] names = new String[list().getAdapter().getItemCount()];
        for (int i = 0; i < names.length; i++) names[i] = text(i, R.id.tvVideoListingName);
        return Arrays.toString(names);
    }

    /**
     * Clicks a view in the most recent dialog, then idles the main looper so handlers posted by
     * the click run before the caller asserts.
     */
    private void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Opens row i's option dialog through its option icon, then picks one entry.
     */
    private void rowOption(int i, int option) {
        field(i, R.id.idIvVideoOption).performClick();
        click(option);
    }

    /**
     * Does the same through the toolbar's menu_option item.
     */
    private void menuOption(int option) {
        shadowOf(activity).clickMenuItem(R.id.menu_option);
        click(option);
    }

    /**
     * Accepts the latest AlertDialog. Delete and field choices only take effect after this.
     */
    private void confirm() {
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openListsNonEmptyVideosWithTheirFields() {
        assertEquals("Movies", activity.getTitle().toString());
        // Title order ignores case here: a plain comparison would put "B" (66) before "a" (97),
        // yet B.mp4 is expected between a.webm and c.mkv.
        assertEquals("[a.webm, B.mp4, c.mkv]", names());
        // Row 1 is B.mp4. Its modification time of 2,000,000 ms is shown as month and day in the
        // host's default time zone.
        assertEquals(DateFormat.format("MMM dd", new Date(2_000_000)).toString(), text(1, R.id.tvVideoListingDate));
        assertEquals(Utility.getFileSize(300), text(1, R.id.tvVideoListingSize));
        assertEquals("500 X 720", text(1, R.id.tvVideoListingResolution));
    }

    @Test
    public void refreshShowsSheetRescansAndCountsVideos() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        settle();
        // While the scan runs, the sheet is found under the tag VideoListActivity.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("VideoListActivity").isAdded());
        Button toast = ShadowToast.getLatestToast().getView().findViewById(R.id.btn_toast);
        // The count is three, not five: only the non-empty video files are counted.
        assertEquals("3 Video founds.", toast.getText().toString());
        // The sheet's removal is timed: after one second of main-looper time it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("VideoListActivity"));
    }

    @Test
    public void refreshFillsTheListOnlyOnTheUiThread() throws Exception {
        List<Runnable> tasks = new ArrayList<>();
        // Background work is queued instead of run, so the test decides when the scan executes.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        file("Movies/d.mp4", 10, 1_000_000);
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        // Runs the scan on the test thread. The new d.mp4 must not reach the list until the main
        // looper delivers the result.
        tasks.get(0).run();
        assertEquals("[a.webm, B.mp4, c.mkv]", names());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[a.webm, B.mp4, c.mkv, d.mp4]", names());
    }

    @Test
    public void rowOptionsShareDetailsAndDelete() throws Exception {
        rowOption(1, R.id.videoOption_Share);
        // Sharing goes through a chooser; its EXTRA_INTENT carries the actual send intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be queryable through the content resolver, reporting the file's own name
        // and its 300-byte size, which is why the read grant is required.
        try (Cursor shared = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("B.mp4", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(300, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        rowOption(1, R.id.videoOption_Details);
        String details = ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
        // The details text is checked only at its start and its end; the lines between are not
        // asserted.
        assertTrue(details, details.startsWith("Title: B.mp4\n\nDuration: 00:00\n\nSize: " + Utility.getFileSize(300)));
        assertTrue(details, details.endsWith("Height-Width: 500x720\n\nPath: " + b.getAbsolutePath()));

        rowOption(1, R.id.videoOption_Delete);
        // Confirming the delete must remove the file, its list row and its MediaStore entry, and
        // must mark RegularVideo for a refresh.
        confirm();
        assertFalse(b.exists());
        assertEquals("[a.webm, c.mkv]", names());
        assertFalse(Arrays.asList(Utility.getAllVideoPath(activity)).contains(b.getAbsolutePath()));
        assertTrue(RegularVideo.IsneedRefresh);
        // Back after a delete must report IS_DELETED true to the caller.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("IS_DELETED", false));
    }

    @Test
    public void tapPlaysTheVideoAndTheThirdGoesThroughTheInterstitial() {
        // A tap on row 1 starts VideoPlayActivity with B.mp4's path and name as extras.
        row(list(), 1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(b.getAbsolutePath(), play.getStringExtra("video_path"));
        assertEquals("B.mp4", play.getStringExtra("video_name"));

        // Online, the third tap goes to the interstitial; the stand-in's never loads, so the video plays.
        VideoPlayActivity.count_ads = 2;
        row(list(), 1).performClick();
        assertEquals(b.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("video_path"));
        // The third tap resets the counter to 0 even though the video is started straight away.
        assertEquals(0, VideoPlayActivity.count_ads);
    }

    @Test
    public void eachSortChoiceReordersAndTheSavedOneHoldsOnReopening() throws Exception {
        // null: the choice leaves the order as it was (duration; resolution, which is alike for all).
        String[] expected = {
                "[a.webm, B.mp4, c.mkv]", // title
                null,
                "[B.mp4, c.mkv, a.webm]", // size, largest first
                "[a.webm, B.mp4, c.mkv]", // date, newest first
                null,
                "[c.mkv, a.webm, B.mp4]", // type, reverse alphabetical
                "[B.mp4, a.webm, c.mkv]", // location, by path
        };
        // Each choice starts from an order different from its own result, so a choice that changed
        // nothing would be caught. Type order is [c.mkv, a.webm, B.mp4] because video/x-matroska >
        // video/webm > video/mp4. Location puts B.mp4 first because the paths are compared
        // case-sensitively.
        for (int choice : new int[]{2, 0, 5, 1, 3, 6, 4}) {
            String before = names();
            menuOption(R.id.menuOption_sort);
            // A position and an id both equal to choice stand for tapping that line of the sort
            // list.
            alert().getListView().performItemClick(null, choice, choice);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("choice " + choice, expected[choice] == null ? before : expected[choice], names());
        }
        menuOption(R.id.menuOption_sort);
        alert().getListView().performItemClick(null, 2, 2);
        // Reopening builds a new activity, so the size order that follows can only come from the
        // saved choice.
        open();
        assertEquals(expected[2], names());
    }

    @Test
    public void fieldsChoiceHidesSize() {
        menuOption(R.id.menuOption_field);
        // Item 3 of the fields list is toggled, and the positive button applies it. Only size
        // disappears; resolution stays.
        alert().getListView().performItemClick(null, 3, 3);
        confirm();
        assertEquals(View.GONE, field(0, R.id.tvVideoListingSize).getVisibility());
        assertEquals(View.VISIBLE, field(0, R.id.tvVideoListingResolution).getVisibility());
    }

    @Test
    public void shareAppAndAbout() {
        menuOption(R.id.menuOption_share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The shared text must end with the store link for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=selremex.videoplayer.videodownload"));

        menuOption(R.id.menuOption_about);
        assertEquals(ActivityAboutUs.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectedVideosAreDeletedFromTheMediaStore() {
        // A long press starts selection with row 0. A plain click on row 2 then adds that row
        // instead of playing it.
        row(list(), 0).performLongClick();
        row(list(), 2).performClick();
        assertEquals("2 selected", activity.getTitle().toString());
        activity.findViewById(R.id.menu_delete).performClick();
        confirm();
        assertEquals("[B.mp4]", names());
        String left = Arrays.toString(Utility.getAllVideoPath(activity));
        // Only B.mp4 may remain among the MediaStore's video paths.
        assertTrue(left, left.contains("B.mp4") && !left.contains("a.webm") && !left.contains("c.mkv"));
        assertEquals("Delete successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(RegularVideo.IsneedRefresh);
    }

    @Test
    public void upReturnsIsDeleted() {
        // Home must finish with RESULT_OK. IS_DELETED is read with a default of true, so the test
        // passes only if false was put explicitly.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("IS_DELETED", true));
    }
}
