package cn.talderel.disconnected;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in for the device's media library, which Robolectric lacks: a ContentProvider for authority
 * "media" whose image and audio rows are built from the real files in one folder. Images are the
 * files that ImageIO reads, tracks the files that javax.sound reads; ids follow the sorted file
 * names. Not part of the app: the launcher and the tests install it.
 */
public class MediaLibraryStub extends ContentProvider {
    static File folder;

    /**
     * Serves the files in dir as the media library and tells ShadowMediaPlayer each track's
     * duration.
     */
    public static void install(File dir) {
        folder = dir;
        Robolectric.setupContentProvider(MediaLibraryStub.class, MediaStore.AUTHORITY);
        for (File file : files()) {
            long duration = duration(file);
            if (duration >= 0) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                        new ShadowMediaPlayer.MediaInfo((int) duration, 0));
            }
        }
    }

    private static File[] files() {
        File[] files = folder.listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** Milliseconds, or -1 when the file is no track. */
    private static long duration(File file) {
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
            return (long) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
        } catch (Exception e) {
            return -1;
        }
    }

    private static boolean isImage(File file) {
        try {
            return ImageIO.read(file) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean audio = uri.getPathSegments().contains("audio");
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT,"
                + " date_modified INTEGER, title TEXT, artist TEXT, album TEXT, duration INTEGER)");
        File[] files = files();
        for (int i = 0; i < files.length; i++) {
            long duration = duration(files[i]);
            if (audio ? duration < 0 : !isImage(files[i])) {
                continue;
            }
            String name = files[i].getName();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns._ID, i + 1);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.DATA, files[i].getAbsolutePath());
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, files[i].lastModified() / 1000);
            // Untagged files, as the device's scanner names them: title from the file name,
            // album from the folder.
            values.put(MediaStore.Audio.Media.TITLE, name.replaceFirst("\\.[^.]*$", ""));
            values.put(MediaStore.Audio.Media.ARTIST, MediaStore.UNKNOWN_STRING);
            values.put(MediaStore.Audio.Media.ALBUM, folder.getName());
            values.put(MediaStore.Audio.Media.DURATION, duration);
            db.insert("media", null, values);
        }
        String last = uri.getLastPathSegment();
        if (last.matches("\\d+")) {
            selection = "_id=" + ContentUris.parseId(uri) + (selection == null ? "" : " AND (" + selection + ")");
        }
        return db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
        if (!cursor.moveToFirst()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
