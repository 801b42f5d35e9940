/*
 * A stand-in for the device's media provider (MediaStore), used under Robolectric, which has none.
 * The start and the tests register it with
 *     Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
 * When created it indexes, like the media scanner, the video and audio files under the external storage
 * directory, and it answers query and delete for the external Video, Files, Audio and
 * Video thumbnail URIs.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";

    private static final String FILES = "files";
    private static final String THUMBNAILS = "thumbnails";

    private static final int VIDEO = 1, VIDEO_ID = 2, FILE = 3, FILE_ID = 4,
            AUDIO = 5, AUDIO_ID = 6, THUMB = 7, THUMB_ID = 8;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        addUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO, VIDEO_ID);
        addUri(MediaStore.Files.getContentUri("external"), FILE, FILE_ID);
        addUri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AUDIO, AUDIO_ID);
        addUri(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, THUMB, THUMB_ID);

        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + FILES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, title TEXT, bucket_id TEXT, bucket_display_name TEXT, _size INTEGER,"
                        + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, mime_type TEXT,"
                        + " duration INTEGER, width INTEGER, height INTEGER, resolution TEXT, media_type INTEGER)");
                db.execSQL("CREATE TABLE " + THUMBNAILS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " video_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Indexes once, when the provider is created, so files written later appear only after it
        // is registered again; on a device the media scanner keeps the platform's provider
        // current.
        scan(helper.getWritableDatabase(), Environment.getExternalStorageDirectory());
        return true;
    }

    private void addUri(Uri uri, int all, int one) {
        String path = uri.getPath().substring(1);
        matcher.addURI(AUTHORITY, path, all);
        matcher.addURI(AUTHORITY, path + "/#", one);
    }

    /** Adds a row for every video and audio file under dir, as the media scanner would. */
    private void scan(SQLiteDatabase db, File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(db, file);
                continue;
            }
            String mimeType = mimeType(file.getName());
            int mediaType;
            if (mimeType != null && mimeType.startsWith("video/")) {
                mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            } else if (mimeType != null && mimeType.startsWith("audio/")) {
                mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            } else {
                continue;
            }

            String name = file.getName();
            int dot = name.lastIndexOf('.');
            File parent = file.getParentFile();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.TITLE, dot > 0 ? name.substring(0, dot) : name);
            values.put(MediaStore.Video.VideoColumns.BUCKET_ID,
                    String.valueOf(parent.getAbsolutePath().toLowerCase().hashCode()));
            values.put(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, parent.getName());
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, file.lastModified());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
            readMetadata(file, values);
            db.insert(FILES, null, values);
        }
    }

    private static String mimeType(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** Duration, width and height as far as the retriever can read them; 0 or null otherwise. */
    private static void readMetadata(File file, ContentValues values) {
        long duration = 0;
        int width = 0, height = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // Not a file the retriever can read: leave the values unknown.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.Video.VideoColumns.RESOLUTION, width > 0 && height > 0 ? width + "x" + height : null);
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, where,
                args.toArray(new String[0]), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        // Removes only the index rows and leaves the files on disk, unlike the platform's media
        // provider, which also deletes the file of a deleted media row.
        int count = helper.getWritableDatabase().delete(table(uri), where, args.toArray(new String[0]));
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private String table(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) throw new IllegalArgumentException("Unknown URI " + uri);
        return match == THUMB || match == THUMB_ID ? THUMBNAILS : FILES;
    }

    /** The URI's own restriction joined to the caller's selection; fills args with both sets of arguments. */
    private String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        int match = matcher.match(uri);
        List<String> parts = new ArrayList<>();
        if (match == VIDEO || match == VIDEO_ID) {
            parts.add(MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        } else if (match == AUDIO || match == AUDIO_ID) {
            parts.add(MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO));
        }
        if (match == VIDEO_ID || match == FILE_ID || match == AUDIO_ID || match == THUMB_ID) {
            parts.add(BaseColumns._ID + " = ?");
            args.add(String.valueOf(ContentUris.parseId(uri)));
        }
        if (selection != null && !selection.isEmpty()) {
            parts.add("(" + selection + ")");
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        }
        return parts.isEmpty() ? null : String.join(" AND ", parts);
    }

    /** No thumbnails are made: MediaStore's thumbnail calls get null from this. */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        throw new FileNotFoundException("No thumbnail for " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, where the platform's provider gives a MIME type for its media URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Ignores the values and adds no row, where the platform's provider inserts one and
        // returns its URI.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes no row and always returns 0, where the platform's provider updates the matching
        // rows.
        return 0;
    }
}
