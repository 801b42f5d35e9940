/*
 * Exercises Function's MediaStore queries, stored-path filtering, sort comparators and formatting
 * helpers under Robolectric. setUp writes two files in Movies (3,000 and 20 bytes) and one in a
 * folder named 0, each with its own modification time. Stored paths and the sort index are written
 * through the preferences class, so each test steers Function by changing settings before calling
 * it. video builds a VideoData by hand for the comparator checks. CursorKeepingProvider records
 * the cursors it hands out, so the folder query can be checked for closing them.
 */
package selremex.videoplayer.videodownload;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import mediastore.MediaStoreProvider;
import selremex.videoplayer.videodownload.Model.VideoData;
import selremex.videoplayer.videodownload.Utility.Function;
import selremex.videoplayer.videodownload.Utility.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static selremex.videoplayer.videodownload.MediaFixture.file;

@RunWith(RobolectricTestRunner.class)
public class FunctionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Function is built on the application context, the same context the preferences writes use.
     */
    private final Function function = new Function(context);

    @Before
    public void setUp() throws Exception {
        file("Movies/b.mp4", 3_000, 2_000_000);
        file("Movies/A.mp4", 20, 1_000_000);
        file("0/z.webm", 5, 3_000_000);
    }

    private static String titles(List<VideoData> videos) {
        List<String> titles = new ArrayList<>();
        for (VideoData video : videos) titles.add(video.title);
        return titles.toString();
    }

    private static VideoData video(String title, String size, String duration, int width, int height, String mime, long date, String path) {
        VideoData video = new VideoData();
        video.title = title;
        video.bucket_name = title;
        video.size = size;
        video.duration = duration;
        video.width = width;
        video.height = height;
        video.mime_type = mime;
        video.date1 = date;
        video.path = path;
        return video;
    }

    /** The MediaStore stand-in, keeping each cursor that it hands out. */
    public static class CursorKeepingProvider extends MediaStoreProvider {
        /**
         * Static, so the provider instance Robolectric creates and the test share one list. The
         * folder test clears it first.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each cursor is kept after it is handed out, so the test can later check that the
            // caller closed it.
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void videoFolderGivesOneEntryPerBucketWithCountAndSize() {
        CursorKeepingProvider.cursors.clear();
        // Registered under the media authority, so MediaStore queries made by Function reach this
        // provider.
        Robolectric.setupContentProvider(CursorKeepingProvider.class, "media");
        List<VideoData> folders = function.getVideoFolder();
        for (Cursor cursor : CursorKeepingProvider.cursors) assertTrue(cursor.isClosed());
        // Two buckets are expected. The folder named 0 is listed as Internal Memory with one
        // video. Movies holds two videos totalling 3,000 + 20 = 3,020 bytes, kept as the string
        // "3020".
        assertEquals(2, folders.size());
        assertEquals("Internal Memory", folders.get(0).bucket_name);
        assertEquals("Movies", folders.get(1).bucket_name);
        assertEquals(2, folders.get(1).No_of_Video);
        assertEquals("3020", folders.get(1).size);
        assertEquals(1, folders.get(0).No_of_Video);

        // Sort index 2 orders folders by total size, largest first, so Movies (3,020 bytes) moves
        // ahead of the 5-byte folder.
        preferences.saveSelectedIndexSort(context, "selected_index", 2);
        assertEquals("Movies", function.getVideoFolder().get(0).bucket_name);

        // A stored path other than /storage lists only the folder that it names.
        preferences.setPaths(context, "[\"" + new File(Environment.getExternalStorageDirectory(), "Movies") + "\"]");
        folders = function.getVideoFolder();
        assertEquals(1, folders.size());
        assertEquals("Movies", folders.get(0).bucket_name);
    }

    @Test
    public void storedPathsSeedStorageAndKeepWhatIsSaved() {
        // With nothing stored, getGsonData seeds the list with /storage. A list that is already
        // stored is left as written.
        function.getGsonData();
        assertEquals("[\"/storage\"]", preferences.getPaths(context));
        preferences.setPaths(context, "[\"/a\",\"/b\"]");
        function.getGsonData();
        assertEquals("[\"/a\",\"/b\"]", preferences.getPaths(context));
    }

    @Test
    public void allVideoListsVideosUnderAStoredPathByTitle() {
        MediaFixture.scanMedia();
        // No folder path has been stored yet, so the list is expected to be empty.
        assertEquals("[]", titles(function.getAllVideo()));
        preferences.setPaths(context, "[\"" + new File(Environment.getExternalStorageDirectory(), "Movies") + "\"]");
        List<VideoData> videos = function.getAllVideo();
        // A.mp4 comes before b.mp4 in title order, and z.webm is left out because its folder lies
        // outside the stored path.
        assertEquals("[A.mp4, b.mp4]", titles(videos));
        assertEquals(DateFormat.format("MMM dd", new Date(1_000_000)).toString(), videos.get(0).date);
        assertEquals("video/mp4", videos.get(0).mime_type);
        // These rows get no thumbnail path.
        assertNull(videos.get(0).video_thumnail);
    }

    @Test
    public void specificAllVideoListsTheVideoCutterBucket() throws Exception {
        // The bucket is fixed when Function loads; the host's storage here is that of an earlier test.
        ShadowEnvironment.setExternalStorageDirectory(new File(Function.VideoAlbum_BUCKET_NAME).getParentFile().toPath());
        file("Video_Cutter/cut.mp4", 10, 1_000_000);
        file("Other/x.mp4", 10, 1_000_000);
        MediaFixture.scanMedia();
        preferences.setPaths(context, "[\"" + Environment.getExternalStorageDirectory() + "\"]");
        // Only the Video_Cutter bucket's video is listed, even though Other/x.mp4 lies under the
        // same stored path.
        assertEquals("[cut.mp4]", titles(function.getSpcificAllVideo()));
    }

    @Test
    public void videoDataListsOneBucketAndBySizeFollowsTheSortIndex() {
        MediaFixture.scanMedia();
        // getBucketId turns the Movies folder path into the bucket id that getVideoData filters
        // on.
        String movies = Function.getBucketId(new File(Environment.getExternalStorageDirectory(), "Movies").getPath());
        List<VideoData> videos = function.getVideoData(movies);
        assertEquals("[A.mp4, b.mp4]", titles(videos));
        assertEquals(DateFormat.format("MMM dd", new Date(1_000_000)).toString(), videos.get(0).date);

        // Index 0 is title order until another is saved: A, b, z. Index 2 is size, largest first:
        // b (3,000 B), A (20 B), z (5 B). Index 3 is date, newest first: z (3,000,000 ms), b
        // (2,000,000), A (1,000,000).
        assertEquals("[A.mp4, b.mp4, z.webm]", titles(function.getAllVideoBysize()));
        preferences.saveSelectedIndexSort(context, "selected_index", 2);
        assertEquals("[b.mp4, A.mp4, z.webm]", titles(function.getAllVideoBysize()));
        preferences.saveSelectedIndexSort(context, "selected_index", 3);
        assertEquals("[z.webm, b.mp4, A.mp4]", titles(function.getAllVideoBysize()));

        // A disabled stored path adds nothing, before or after an enabled folder's path.
        context.getSharedPreferences("video_player_settings", Context.MODE_PRIVATE).edit().putString("/storage", "1").apply();
        preferences.setPaths(context, "[\"/storage\",\"" + new File(Environment.getExternalStorageDirectory(), "Movies") + "\",\"/storage\"]");
        // Only the Movies path contributes, still newest first from index 3: b, then A. The
        // repeated /storage entry adds nothing either.
        assertEquals("[b.mp4, A.mp4]", titles(function.getAllVideoBysize()));
    }

    @Test
    public void formattingHelpers() {
        // 3,725,000 ms is 1 h 2 min 5 s, so it prints as h:mm:ss. 65,000 ms is under an hour, so
        // it prints as mm:ss, giving 01:05.
        assertEquals("1:02:05", function.getDuration(3_725_000));
        assertEquals("01:05", function.getDuration(65_000));
        // Exactly 1,024 bytes stays in B. 1,572,864 = 1.5 × 1,048,576 becomes 1.5 MB. One byte
        // over 3 GiB still rounds to 3.0 GB.
        assertEquals("1024.0 B", function.humanReadableByteCount(1024));
        assertEquals("1.5 MB", function.humanReadableByteCount(1_572_864));
        assertEquals("3.0 GB", function.humanReadableByteCount(3L * 1024 * 1024 * 1024 + 1));
        // Scaling 400×200 to a maximum of 100 keeps the 2:1 aspect ratio, giving 100×50.
        Bitmap scaled = Function.scaleDown(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100, false);
        assertEquals(100, scaled.getWidth());
        assertEquals(50, scaled.getHeight());
        assertEquals("3105", Function.getBucketId("AB"));
    }

    @Test
    public void comparatorsOrderAsTheyState() {
        // big's size of 5,368,709,120 bytes is beyond the int range, yet the size comparator must
        // still rank it above 2.
        VideoData big = video("b", "5368709120", "10", 1920, 1080, "video/mp4", 1, "/x/b");
        VideoData small = video("A", "2", "20", 1280, 720, "video/webm", 2, "/y/a");
        List<VideoData> videos = new ArrayList<>(Arrays.asList(big, small));
        // Each sort is checked by its first element. Title-based sorts put A before b. Size,
        // resolution and location (/x before /y) put big first. Duration (20 before 10), type
        // (video/webm before video/mp4) and date (2 before 1) put small first.
        Collections.sort(videos, Function.StringAscComparator);
        assertEquals(small, videos.get(0));
        Collections.sort(videos, Function.stringSize);
        assertEquals(big, videos.get(0));
        Collections.sort(videos, Function.stringDuration);
        assertEquals(small, videos.get(0));
        Collections.sort(videos, Function.stringresolution);
        assertEquals(big, videos.get(0));
        Collections.sort(videos, Function.stringType);
        assertEquals(small, videos.get(0));
        Collections.sort(videos, Function.stringdate);
        assertEquals(small, videos.get(0));
        Collections.sort(videos, Function.strigLocation);
        assertEquals(big, videos.get(0));
        Collections.sort(videos, Function.stringTitle);
        assertEquals(small, videos.get(0));
    }

    @Test
    public void deleteSongRemovesThatAudioRow() throws Exception {
        file("Music/song.mp3", 10, 1_000_000);
        MediaFixture.scanMedia();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, null, null, null);
        cursor.moveToFirst();
        long id = cursor.getLong(0);
        cursor.close();
        // Removes the audio row by its id. A query on that id's URI then finds no rows.
        Function.deleteSongFromMediaStore(context, id);
        cursor = context.getContentResolver().query(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id),
                null, null, null, null);
        assertEquals(0, cursor.getCount());
    }
}
