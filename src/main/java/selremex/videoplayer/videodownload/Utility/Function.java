/*
 * Reads the Android MediaStore external video table and turns its rows into VideoData items,
 * either one item per folder (bucket) or one per file. The results are filtered by folder paths
 * kept as a JSON string in preferences and ordered by a sort index also kept there. getGsonData
 * and getpaths parse those paths with Gson into the fields pathStringArrayList and storedPaths.
 * Each listing method reads these fields right after calling its loader, so the loader must run
 * first. Extra bucket queries supply per-folder file counts and byte totals, the thumbnails table
 * supplies image paths, and the static comparators define every sort order. Small helpers format
 * milliseconds and byte counts as display text and delete an audio row by id.
 */
package selremex.videoplayer.videodownload.Utility;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import selremex.videoplayer.videodownload.Model.VideoData;

/**
 * Holds the Context used by every query, plus state shared between calls: the two path lists
 * filled by getGsonData and getpaths, and the VideoData last built by getSpcificAllVideo or
 * getAllVideo.
 */
public class Function {

    Context context;
    /**
     * Given a new object for each row in getSpcificAllVideo and getAllVideo, so items already
     * added to a result list are not changed by later rows.
     */
    VideoData video_data;
    /**
     * Folder paths that getVideoFolder and getAllVideoBysize iterate over; getGsonData replaces
     * this list on every call.
     */
    ArrayList<String> pathStringArrayList = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Gson needs this List<String> type token to parse the stored JSON array, because a plain
     * class literal cannot carry the element type.
     */
    Type type = new TypeToken<List<String>>() {
    }.getType();
    /**
     * Path prefixes checked by getSpcificAllVideo and getAllVideo; the list stays empty until
     * getpaths finds stored data.
     */
    ArrayList<String> storedPaths = new ArrayList<>();
    /**
     * Computed once, when the class loads, from the external storage root.
     */
    public static final String VideoAlbum_BUCKET_NAME = Environment.getExternalStorageDirectory().toString() + "/Video_Cutter";
    /**
     * Must stay below the name field: static fields initialize in text order, so moving this line
     * above it would pass null to getBucketId.
     */
    public static final String VideoAlbum_BUCKET_ID = getBucketId(VideoAlbum_BUCKET_NAME);

    public Function(Context context) {
        this.context = context;
    }

    /**
     * Both fields are filled in by getAllVideo before it queries.
     */
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    /**
     * Seeds the list with "/storage" so that a first run with nothing stored still covers the
     * whole volume. When the preference is non-empty, the stored list replaces the seed. Either
     * way the result is written back as JSON.
     */
    public void getGsonData() {


        pathStringArrayList = new ArrayList<>();
        pathStringArrayList.add(0, "/storage");
        if (!preferences.getPaths(context).equals("")) {
            pathStringArrayList = gson.fromJson(preferences.getPaths(context), type);
        }
        // Writing back makes the default persistent: on a first run the stored value becomes the
        // JSON array ["/storage"], so later calls take the parse branch above.
        preferences.setPaths(context, gson.toJson(pathStringArrayList));

    }

    /**
     * Builds one VideoData per folder. For each stored path whose dialog flag is "0", it queries
     * videos and keeps the first row of each bucket as that folder's entry. Two extra bucket
     * queries then fill in the folder's file count and total bytes.
     */
    public ArrayList<VideoData> getVideoFolder() {
        ArrayList<VideoData> videoDatas = new ArrayList<>();
        // Bucket ids already added; a bucket reached again through another row, or through another
        // stored path, is skipped.
        ArrayList<String> ids = new ArrayList<>();
        Cursor videocursor = null;
        String[] parameters = {MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE
        };

        // A LIKE filter with a placeholder; the argument is wrapped in % below, so the folder name
        // matches anywhere in DATA.
        String selection = MediaStore.Video.Media.DATA + " like?";
        // Must run before the loop, because it refreshes pathStringArrayList, the list iterated
        // here.
        getGsonData();
        for (int i = 0; i < pathStringArrayList.size(); i++) {
            // A path whose flag is not "0" gets no query. videocursor is then still null from the
            // reset at the end of the previous iteration, so the row block below is skipped.
            if (preferences.get_dialog_path(context, pathStringArrayList.get(i)).equals("0")) {
                // Example: "/storage/emulated/0/Movies" has the last segment "Movies", giving the
                // pattern "%Movies%", which matches any path containing that text. "/storage"
                // splits to "" and "storage" (split drops a trailing empty piece), so it takes the
                // unfiltered branch.
                String[] bits = pathStringArrayList.get(i).split("/");
                String lastOne = bits[bits.length - 1];
                Log.e("lastonestring", String.valueOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
                if (lastOne.equalsIgnoreCase("storage")) {
                    videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                            null, null, null);
                } else {

                    videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                            selection, new String[]{"%" + lastOne + "%"}, null);


                }


            }

            if (videocursor != null) {
                if (videocursor.moveToFirst()) {
                    do {
                        //Attibutes of video
                        String path = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        String title = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                        int duration = videocursor.getInt(videocursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        String bucket_id = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                        String bucket_name = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        VideoData video_data = new VideoData();
                        video_data.path = path;
                        video_data.title = title;
                        video_data.duration = String.valueOf(duration);
                        video_data.bucket_id = bucket_id;
                        // A bucket display name of "0" is shown as "Internal Memory".
                        if (bucket_name.equals("0"))
                            video_data.bucket_name = "Internal Memory";
                        else
                            video_data.bucket_name = bucket_name;
                        // The count query and the sum query run for every row, before the
                        // duplicate check below.
                        video_data.No_of_Video = get_noof_video(bucket_id);

                        video_data.size = String.valueOf(get_bucket_size(bucket_id));

                        File file = new File(path);
                        // File.lastModified returns 0 when the file cannot be read, which puts
                        // such folders last under stringdate.
                        video_data.date1 = file.lastModified();
                        // Only the first row seen for a bucket is kept, so its path, title and
                        // date stand for the whole folder.
                        if (!ids.contains(bucket_id)) {
                            Log.e("videoname", path + "  >>>> " + title);
                            videoDatas.add(video_data);
                            ids.add(bucket_id);
                        }
                    } while (videocursor.moveToNext());
                }
                // Sorting runs inside the path loop, after each path's rows are added. Index 0
                // orders by folder name, 2 by total bytes (largest first) and 3 by newest file
                // first; any other index keeps insertion order.
                if (preferences.getSelectedIndex(context, "selected_index") == 0) {
                    Collections.sort(videoDatas, StringAscComparator);
                } else if (preferences.getSelectedIndex(context, "selected_index") == 2) {
                    Collections.sort(videoDatas, stringSize);
                } else if (preferences.getSelectedIndex(context, "selected_index") == 3) {
                    Collections.sort(videoDatas, stringdate);
                }
                // Closing and nulling here means a skipped path in the next iteration sees no
                // cursor from this one.
                videocursor.close();
                videocursor = null;
            }
        }
        return videoDatas;
    }



        /* Sort by bucket name */

    public static Comparator<VideoData> StringAscComparator = new Comparator<VideoData>() {
        // Case-insensitive, so "movies" and "Movies" compare equal; because Collections.sort is
        // stable, they keep their earlier relative order.
        @Override
        public int compare(VideoData app1, VideoData app2) {
            String stringName1 = app1.bucket_name;
            String stringName2 = app2.bucket_name;
            //ascending order
            return stringName1.compareToIgnoreCase(stringName2);
        }
    };

    /**
     * Counts one bucket's rows by stepping through the cursor and returns 0 for an empty bucket.
     * The DATE_TAKEN ordering has no effect on the count.
     */
    public int get_noof_video(String bucketid) {
        Cursor videocursor = null;
        String[] parameters = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION
        };

        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = new String[]{bucketid};
        videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        int Count = 0;
        if (videocursor.moveToFirst()) {
            do {
                Count = Count + 1;
            } while (videocursor.moveToNext());
        }
        videocursor.close();
        return Count;
    }

    /**
     * Sums SIZE over one bucket into a long, so folders larger than the int range still total
     * correctly; an empty bucket gives 0. Example: files of 1500000 and 2500000 bytes give
     * 4000000.
     */
    public long get_bucket_size(String bucketid) {
        Cursor videocursor = null;
        String[] parameters = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };

        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = new String[]{bucketid};
        videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        long Size = 0;
        if (videocursor.moveToFirst()) {
            do {
                long size = videocursor.getLong(videocursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                Size = Size + size;

            } while (videocursor.moveToNext());
        }
        videocursor.close();
        return Size;
    }

    /**
     * Leaves storedPaths as it was, empty at first, when nothing is stored. Then the prefix loops
     * in getAllVideo and getSpcificAllVideo add no rows.
     */
    public void getpaths() {
        if (!preferences.getPaths(context).equals("")) {
            storedPaths = gson.fromJson(preferences.getPaths(context), type);
        }
    }

    /**
     * Lists the individual videos in the bucket whose id is VideoAlbum_BUCKET_ID. It keeps only
     * rows that lie under a stored path whose dialog flag is "0" and returns them sorted by title.
     */
    public ArrayList<VideoData> getSpcificAllVideo() {
        ArrayList<VideoData> videoDatas = new ArrayList<>();
        Cursor videocursor = null;
        String[] parameters = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME
        };


        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        // Matches rows only when MediaStore's BUCKET_ID holds the same lowercase-path hash that
        // getBucketId builds.
        String[] selectionArgs = new String[]{Function.VideoAlbum_BUCKET_ID};
        videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                selection, selectionArgs, null);
        // Loads storedPaths for the prefix filter inside the loop; without this call the list
        // could be empty and no row would be kept.
        getpaths();
        if (videocursor != null) {
            if (videocursor.moveToFirst()) {
                do {
                    // Any exception while reading a row, such as parseLong on the id, drops only
                    // that row, and the loop moves on to the next one.
                    try {


                        //Attibutes of video
                        String path = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        int duration = videocursor.getInt(videocursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        String bucket_id = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                        String bucket_name = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        String mime = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                        String displayname = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        String video_id = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String size = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                        // Runs one thumbnail lookup, which may generate the thumbnail, for every
                        // row.
                        String v_thumbnail = getThumbnailPathForLocalFile(Long.parseLong(video_id));
                        int height = videocursor.getInt(videocursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                        int width = videocursor.getInt(videocursor.getColumnIndex(MediaStore.Video.Media.WIDTH));

                        video_data = new VideoData();
                        Log.d("TAG", "getAllVideo: " + path);
                        video_data.path = path;
                        // title holds DISPLAY_NAME, not TITLE, so the stringTitle sort orders by
                        // this name.
                        video_data.title = displayname;
                        video_data.duration = String.valueOf(duration);
                        video_data.bucket_id = bucket_id;
                        video_data.video_thumnail = v_thumbnail;
                        video_data.size = size;
                        video_data.mime_type = mime;
                        video_data.height = height;
                        video_data.width = width;
                        String bn = "";
                        if (bucket_name.equalsIgnoreCase("0")) {
                            bn = "Internal Memory";
                        } else {
                            bn = bucket_name;
                        }
                        video_data.bucket_name = bn;

                        File file = new File(path);
                        // "MMM dd" gives an abbreviated month and a two-digit day in the default
                        // locale, with no year.
                        String date1 = DateFormat.format("MMM dd", new Date(file.lastModified())).toString();
                        Log.e("File last modified : ", DateFormat.format("MMM dd", new Date(file.lastModified())).toString());
                        video_data.date = date1;
                        video_data.viewType = 1;

                        // A row is added at most once, because break stops at the first matching
                        // prefix. With storedPaths ["/storage"] flagged "0", every row whose path
                        // starts with "/storage" is kept.
                        for (int i = 0; i < storedPaths.size(); i++) {

                            if ((preferences.get_dialog_path(context, storedPaths.get(i)).equalsIgnoreCase("0")) && (path.startsWith(storedPaths.get(i)))) {
                                videoDatas.add(video_data);
                                break;
                            }
                        }


                    } catch (Exception e) {

                    }
                } while (videocursor.moveToNext());
                Log.d("TAG", "getAllVideo: " + videoDatas.size());
            }
            videocursor.close();
        }

        // Final order is by title ascending, ignoring case.
        Collections.sort(videoDatas, stringTitle);

        return videoDatas;
    }

    /**
     * Returns the hash of the lowercased path as decimal text, so paths that differ only in case
     * give the same id. Example: "ABC" and "abc" both give "96354". A negative hash keeps its
     * minus sign.
     */
    public static String getBucketId(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }

    /**
     * Handles rows the same way as getSpcificAllVideo, but across every external video, with no
     * bucket filter.
     */
    public ArrayList<VideoData> getAllVideo() {
        // Records the connectivity state in the cd and isInternetPresent fields before querying.
        cd = new ConnectionDetector(context);
        isInternetPresent = cd.isConnectingToInternet();
        ArrayList<VideoData> videoDatas = new ArrayList<>();
        Cursor videocursor = null;
        String[] parameters = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME
        };

        // The DISPLAY_NAME ASC order matters only for ties: the final stable stringTitle sort
        // ignores case, so names that differ only in case keep this query order.
        videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                null, null, MediaStore.Video.Media.DISPLAY_NAME + " ASC");

        // Must come before the loop, which filters on storedPaths.
        getpaths();
        if (videocursor != null) {
            if (videocursor.moveToFirst()) {
                do {
                    try {


                        //Attibutes of video
                        String path = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        int duration = videocursor.getInt(videocursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        String bucket_id = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                        String bucket_name = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        String mime = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                        String displayname = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        String video_id = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String size = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                        String v_thumbnail = getThumbnailPathForLocalFile(Long.parseLong(video_id));
                        int height = videocursor.getInt(videocursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                        int width = videocursor.getInt(videocursor.getColumnIndex(MediaStore.Video.Media.WIDTH));

                        video_data = new VideoData();
                        Log.d("TAG", "getAllVideo: " + path);
                        video_data.path = path;
                        video_data.title = displayname;
                        video_data.duration = String.valueOf(duration);
                        video_data.bucket_id = bucket_id;
                        video_data.video_thumnail = v_thumbnail;
                        video_data.size = size;
                        video_data.mime_type = mime;
                        video_data.height = height;
                        video_data.width = width;
                        String bn = "";
                        if (bucket_name.equalsIgnoreCase("0")) {
                            bn = "Internal Memory";
                        } else {
                            bn = bucket_name;
                        }
                        video_data.bucket_name = bn;

                        File file = new File(path);
                        String date1 = DateFormat.format("MMM dd", new Date(file.lastModified())).toString();
                        Log.e("File last modified : ", DateFormat.format("MMM dd", new Date(file.lastModified())).toString());
                        video_data.date = date1;
                        video_data.viewType = 1;

                        // Same prefix rule as getSpcificAllVideo: the first stored path flagged
                        // "0" that starts the file path admits the row, once.
                        for (int i = 0; i < storedPaths.size(); i++) {

                            if ((preferences.get_dialog_path(context, storedPaths.get(i)).equalsIgnoreCase("0")) && (path.startsWith(storedPaths.get(i)))) {
                                videoDatas.add(video_data);
                                break;
                            }
                        }


                    } catch (Exception e) {

                    }
                } while (videocursor.moveToNext());
                Log.d("TAG", "getAllVideo: " + videoDatas.size());
            }
            videocursor.close();
        }

        Collections.sort(videoDatas, stringTitle);

        return videoDatas;
    }

    /**
     * Ascending and case-insensitive on title; both titles must be non-null.
     */
    public static Comparator<VideoData> stringTitle = new Comparator<VideoData>() {

        @Override
        public int compare(VideoData app1, VideoData app2) {
            String stringName1 = app1.title;
            String stringName2 = app2.title;
            //ascending order
            return stringName1.compareToIgnoreCase(stringName2);
        }
    };
    /**
     * Largest first: "3000000000" sorts before "5". Both size strings must parse as longs, or the
     * sort throws NumberFormatException.
     */
    public static Comparator<VideoData> stringSize = new Comparator<VideoData>() {

        @Override
        public int compare(VideoData app1, VideoData app2) {

            String stringName1 = app1.size;
            String stringName2 = app2.size;

            // sizes can exceed the int range, so compare as long
            long Size1 = Long.parseLong(stringName1);
            long Size2 = Long.parseLong(stringName2);
            return Long.compare(Size2, Size1);
        }
    };
    /**
     * Longest first, by subtracting the parsed millisecond values. Example: app1 "30000" and app2
     * "90000" return 60000, so app2 comes first.
     */
    public static Comparator<VideoData> stringDuration = new Comparator<VideoData>() {

        public int compare(VideoData app1, VideoData app2) {
            String stringName1 = app1.duration;
            String stringName2 = app2.duration;

            //descending order
            return Integer.parseInt(stringName2) - Integer.parseInt(stringName1);
        }
    };

    /**
     * Largest pixel count first. A 1920×1080 item (2073600) goes before a 1280×720 item (921600):
     * with app1 as the smaller one, the result is 1152000, a positive value. Every comparison is
     * logged.
     */
    public static Comparator<VideoData> stringresolution = new Comparator<VideoData>() {

        @Override
        public int compare(VideoData app1, VideoData app2) {

            int Size1 = app1.width * app1.height;
            int Size2 = app2.width * app2.height;

            Log.e("sortingresolution", String.valueOf(Size2 - Size1));

            return Size2 - Size1;
        }
    };
    /**
     * Descending and case-insensitive on MIME type: "video/x-matroska" comes before "video/mp4"
     * because 'x' sorts after 'm'.
     */
    public static Comparator<VideoData> stringType = new Comparator<VideoData>() {

        @Override
        public int compare(VideoData app1, VideoData app2) {
            String stringName1 = app1.mime_type;
            String stringName2 = app2.mime_type;
            //descending order
            return stringName2.compareToIgnoreCase(stringName1);
        }
    };
    /**
     * Newest first by date1 in milliseconds. Returning -1, 1 or 0 avoids narrowing a long
     * difference to the int that compare must return.
     */
    public static Comparator<VideoData> stringdate = new Comparator<VideoData>() {

        @Override
        public int compare(VideoData app1, VideoData app2) {

            long stringName1 = app1.date1;
            long stringName2 = app2.date1;

            if (stringName1 > stringName2) {
                // -1 - less than, 1 - greater than, 0 -equal, all inversed for descending
                return -1;
            } else if (stringName1 < stringName2) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Ascending order of path, so videos group by their folder.
     */
    public static Comparator<VideoData> strigLocation = new Comparator<VideoData>() {

        // The comparison is case-sensitive, so "/B" sorts before "/a", because uppercase letters
        // have lower char values.
        @Override
        public int compare(VideoData app1, VideoData app2) {
            return app1.path.compareTo(app2.path);
        }
    };

    /**
     * Fits the bitmap inside a maxImageSize square and keeps its aspect ratio. Example: 400×200
     * with max 100 gives ratio min(0.25, 0.5) = 0.25, so the result is 100×50. A smaller image is
     * enlarged: 50×25 with max 100 gives ratio 2, so the result is 100×50. filter selects bilinear
     * filtering in createScaledBitmap.
     */
    public static Bitmap scaleDown(Bitmap realImage, float
            maxImageSize, boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }


    /**
     * Lists every video in one bucket. Each item gets video_id and a date taken from DATE_TAKEN
     * rather than from the file's modification time. The list is sorted by title, and the
     * DATE_TAKEN ASC query order settles ties. The bucket name is stored as-is, without the "0"
     * mapping.
     */
    public ArrayList<VideoData> getVideoData(String bucketid) {
        ArrayList<VideoData> videoDatas = new ArrayList<>();
        Cursor videocursor = null;
        String[] parameters = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME
        };
        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = new String[]{bucketid};
        videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " ASC");

        // An empty bucket skips the loop and returns an empty list.
        if (videocursor.moveToFirst()) {
            do {
                //Attibutes of video
                String path = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DATA));
                int duration = videocursor.getInt(videocursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                String bucket_id = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                String bucket_name = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                String mime = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                String displayname = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String video_id = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media._ID));
                String size = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                String v_thumbnail = getThumbnailPathForLocalFile(Long.parseLong(video_id));
                // DATE_TAKEN holds milliseconds since the epoch and is formatted with the same
                // "MMM dd" pattern as the other lists.
                long date = videocursor.getLong(videocursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));


                Log.e("size", size);
                VideoData video_data = new VideoData();
                video_data.path = path;
                video_data.title = displayname;
                video_data.duration = String.valueOf(duration);
                video_data.bucket_id = bucket_id;
                video_data.video_thumnail = v_thumbnail;
                video_data.video_id = Long.parseLong(video_id);
                video_data.size = size;
                video_data.mime_type = mime;
                video_data.bucket_name = bucket_name;
                String date1 = DateFormat.format("MMM dd", new Date(date)).toString();
                video_data.date = date1;
                videoDatas.add(video_data);
            } while (videocursor.moveToNext());
        }
        videocursor.close();
        Collections.sort(videoDatas, stringTitle);

        return videoDatas;
    }


    /**
     * Returns the stored file path of the video's micro thumbnail, or null when the thumbnails
     * table has no row for fileId.
     */
    public String getThumbnailPathForLocalFile(long fileId) {
        String thumbPath = null;

        String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA};

        // The returned Bitmap is discarded. The call is made because getThumbnail creates the
        // thumbnail when it is missing, so the query below can find a DATA row.
        MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), fileId, MediaStore.Video.Thumbnails.MICRO_KIND, null);

        Cursor thumbCursor = null;
        try {
            // fileId is a long, so concatenating it into the selection can only add a number.
            thumbCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null, null);

            if (thumbCursor.moveToFirst()) {
                thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
            }
        } finally {
            // Runs whether or not the read succeeds, so the cursor is closed on both paths.
            thumbCursor.close();
        }

        return thumbPath;
    }

    /**
     * Lists individual videos for each stored path flagged "0", like getVideoFolder but without
     * the bucket de-duplication, so every matched row becomes its own item. Both the query order
     * and the final sort come from selected_index.
     */
    public ArrayList<VideoData> getAllVideoBysize() {
        ArrayList<VideoData> videoDatas = new ArrayList<>();
        Cursor videocursor = null;
        String[] parameters = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME
        };

        String selection = MediaStore.Video.Media.DATA + " like?";
        // Refreshes pathStringArrayList before it is iterated.
        getGsonData();
        for (int i = 0; i < pathStringArrayList.size(); i++) {

            if (preferences.get_dialog_path(context, pathStringArrayList.get(i)).equals("0")) {
                String[] bits = pathStringArrayList.get(i).split("/");
                String lastOne = bits[bits.length - 1];

                Log.e("lastonestring", lastOne);

                if (lastOne.equalsIgnoreCase("storage")) {

                    // Index 3 orders the query by DATE_TAKEN and index 6 by DATA path. Index 6
                    // gets no later sort, so its path order stands; index 3's order is replaced by
                    // the stringdate sort below.
                    if (preferences.getSelectedIndex(context, "selected_index") == 3) {
                        videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                                null, null, MediaStore.Video.Media.DATE_TAKEN + " ASC");
                    } else if (preferences.getSelectedIndex(context, "selected_index") == 6) {
                        videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                                null, null, MediaStore.Video.Media.DATA + " ASC");
                    } else {

                        videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                                null, null, null);
                    }
                } else {
                    if (preferences.getSelectedIndex(context, "selected_index") == 3) {
                        videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                                selection, new String[]{"%" + lastOne + "%"}, MediaStore.Video.Media.DATE_TAKEN + " ASC");
                    } else if (preferences.getSelectedIndex(context, "selected_index") == 6) {
                        videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                                selection, new String[]{"%" + lastOne + "%"}, MediaStore.Video.Media.DATA + " ASC");
                    } else {

                        videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
                                selection, new String[]{"%" + lastOne + "%"}, null);
                    }
                }
            }

            // A cursor with no rows adds nothing but is still closed below.
            if (videocursor != null && videocursor.moveToFirst()) {
                do {
                    //Attibutes of video
                    String path = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    int duration = videocursor.getInt(videocursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    String bucket_id = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    String bucket_name = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    String displayname = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    String video_id = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String size = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    int height = videocursor.getInt(videocursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                    int width = videocursor.getInt(videocursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                    String mime_type = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                    String v_thumbnail = getThumbnailPathForLocalFile(Long.parseLong(video_id));
                    VideoData video_data = new VideoData();
                    video_data.path = path;
                    video_data.title = displayname;
                    video_data.duration = String.valueOf(duration);
                    video_data.bucket_id = bucket_id;
                    video_data.video_thumnail = v_thumbnail;
                    video_data.size = size;
                    video_data.width = width;
                    video_data.height = height;
                    video_data.mime_type = mime_type;
                    video_data.bucket_name = bucket_name;

                    File file = new File(path);
                    String date1 = DateFormat.format("MMM dd", new Date(file.lastModified())).toString();
                    Log.e("File last modified : ", DateFormat.format("MMM dd", new Date(file.lastModified())).toString());
                    video_data.date = date1;
                    // date1 keeps the raw milliseconds for stringdate, while date holds only the
                    // display text.
                    video_data.date1 = file.lastModified();
                    videoDatas.add(video_data);


                } while (videocursor.moveToNext());

            }
            // Nulling the cursor means a path skipped in the next iteration finds it null and adds
            // nothing.
            if (videocursor != null) {
                videocursor.close();
                videocursor = null;
            }

            // Runs after each path, over everything gathered so far. Index 0 sorts by title, 1 by
            // duration, 2 by size, 3 by newest modification, 4 by resolution and 5 by MIME type
            // descending; any other index leaves the order as it is.
            if (preferences.getSelectedIndex(context, "selected_index") == 0) {
                Collections.sort(videoDatas, stringTitle);
            } else if (preferences.getSelectedIndex(context, "selected_index") == 1) {
                Collections.sort(videoDatas, stringDuration);
            } else if (preferences.getSelectedIndex(context, "selected_index") == 2) {
                Collections.sort(videoDatas, stringSize);
            } else if (preferences.getSelectedIndex(context, "selected_index") == 3) {
                Collections.sort(videoDatas, stringdate);
            } else if (preferences.getSelectedIndex(context, "selected_index") == 4) {
                Collections.sort(videoDatas, stringresolution);
            } else if (preferences.getSelectedIndex(context, "selected_index") == 5) {
                Collections.sort(videoDatas, stringType);
            }

        }
        return videoDatas;
    }

    /**
     * Converts milliseconds to clock text, dropping anything below one second. Example: 3725000
     * gives 1 hour, 2 minutes and 5 seconds, "1:02:05". 65000 has no hours, so it gives "01:05".
     */
    public String getDuration(int time) {
        int seconds = (time / 1000) % 60;
        int minutes = ((time / 1000) / 60) % 60;
        int hours = ((time / 1000) / 60) / 60;

        StringBuilder mFormatBuilder = new StringBuilder();
        // Formatting uses the default locale, which can change the digits shown.
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        String duration = null;
        mFormatBuilder.setLength(0);

        if (hours > 0) {
            duration = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            duration = mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }

        return duration;
    }

    /**
     * Picks the largest unit whose value is strictly greater than 1 and shows one decimal place.
     * Example: 1536 gives k = 1.5, "1.5 KB". Exactly 1024 gives k = 1.0, which is not above 1, so
     * the result is "1024.0 B". Zero and negative inputs fall through to bytes.
     */
    public String humanReadableByteCount(long bytes) {
        double b = bytes;
        double k = bytes / 1024.0;
        double m = ((bytes / 1024.0) / 1024.0);
        double g = (((bytes / 1024.0) / 1024.0) / 1024.0);
        double t = ((((bytes / 1024.0) / 1024.0) / 1024.0) / 1024.0);

        // DecimalFormat uses the default locale's symbols and rounds half-even, so 2.25 shows as
        // "2.2".
        DecimalFormat dec = new DecimalFormat("0.0");

        String hrSize = "";

        if (t > 1) {
            hrSize = dec.format(t).concat(" TB");
        } else if (g > 1) {
            hrSize = dec.format(g).concat(" GB");
        } else if (m > 1) {
            hrSize = dec.format(m).concat(" MB");
        } else if (k > 1) {
            hrSize = dec.format(k).concat(" KB");
        } else {
            hrSize = dec.format(b).concat(" B");
        }

        return hrSize;
    }


    /**
     * Deletes one row from the audio table: the id is appended to the audio external content URI.
     * Any exception is printed and swallowed, and the deleted-row count is ignored, so the caller
     * cannot tell whether a row was removed.
     */
    public static void deleteSongFromMediaStore(Context context, long id) {
        try {
            Uri uri = ContentUris
                    .withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            id);
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
