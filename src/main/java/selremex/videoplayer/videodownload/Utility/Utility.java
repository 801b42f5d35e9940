package selremex.videoplayer.videodownload.Utility;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utility {

    /** The DATA path of every row of the MediaStore's external video table. */
    public static String[] getAllVideoPath(Context context) {
        List<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths.toArray(new String[0]);
    }

    /** The picture of a folder row: the path of the folder's first video, which Glide draws a frame of. */
    public static String bitmapForDirectory(String folder) {
        List<File> files = getFiles(new File(folder));
        return files.isEmpty() ? null : files.get(0).getAbsolutePath();
    }

    /** The video files directly in the folder, by name. */
    public static List<File> getFiles(File folder) {
        List<File> videos = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String mime = getMimeType(file);
                if (file.isFile() && mime != null && mime.startsWith("video/")) {
                    videos.add(file);
                }
            }
        }
        return videos;
    }

    /** The MIME type that the file's extension names, or null. */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
    }

    /** The video's duration as text ("mm:ss" or "h:mm:ss"); "00:00" when it can't be read. */
    public static String getVideoPathDuration(String path, Context context) {
        int millis = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                millis = Integer.parseInt(duration);
            }
        } catch (RuntimeException e) {
            // Unreadable or not a video: shown as zero length.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return new Function(context).getDuration(millis);
    }

    /** A readable size, such as "1.5 MB". */
    public static String getFileSize(long bytes) {
        return new Function(null).humanReadableByteCount(bytes);
    }

    /** Deletes the MediaStore video row whose DATA is this path. */
    public static void DeleteContentResolverValue(Context context, String path) {
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{path});
    }
}
