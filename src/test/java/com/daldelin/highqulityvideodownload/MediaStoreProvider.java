/*
 * Acts as the media store for tests. Files made through Downloads inserts, or indexed by hand,
 * become rows keyed by id. Queries find ids by exact path. A delete request made through call is
 * recorded and carries a pending intent for the app to launch. No file is removed until the test
 * calls approve, which deletes the files and rows for the requested Uris. The maps are static and
 * shared by every test in the class loader, so register must run first in each test to clear them
 * and reinstall the provider.
 */
package com.daldelin.highqulityvideodownload;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's media store: files written through Downloads, rows found by path, and the delete
 * request whose confirmation the test answers as the system would.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Id to file, in insertion order; the query results follow this order.
     */
    public static final Map<Long, File> rows = new LinkedHashMap<>();
    /**
     * Uris from the latest delete request; each new request replaces the list.
     */
    public static final List<Uri> deleteRequest = new ArrayList<>();
    /**
     * Created once per class loader and then reused, because AppUtils and FileProvider read the
     * storage folder only once.
     */
    private static Path storage;

    /**
     * Gives this test fresh shared folders, with the app's download folders inside them (AppUtils
     * and FileProvider read the storage once per class loader), and the media store over them.
     */
    public static void register() throws IOException {
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // A new public folder for each call, so each test's Downloads tree starts empty.
        ShadowEnvironment.setExternalStoragePublicDirectory(Files.createTempDirectory(storage, "test"));
        // Sets the download folders from the new public folder, so files from an earlier test are
        // never seen.
        String app = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "All Videodownloader" + File.separator;
        AppUtils.videoDownloadPath = app + "Video" + File.separator;
        AppUtils.videoDownloadDir = new File(AppUtils.videoDownloadPath);
        AppUtils.imageDownloadDir = new File(app + "Image");
        rows.clear();
        deleteRequest.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Indexes a file, as the media scanner does. */
    public static long index(File file) {
        // The id is the row count plus one, so the first indexed file gets 1 and the fourth gets
        // 4.
        long id = rows.size() + 1;
        rows.put(id, file);
        return id;
    }

    /** The user approves the pending delete request. */
    public static void approve() {
        for (Uri uri : deleteRequest) {
            // The Uri's trailing id selects the row, and the row's file is deleted from disk.
            rows.remove(ContentUris.parseId(uri)).delete();
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The file goes under the parent of the Downloads folder, with RELATIVE_PATH and
        // DISPLAY_NAME joined with no separator, so RELATIVE_PATH must end with one.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile(),
                values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            // A file that cannot be created gives a null Uri instead of throwing.
            return null;
        }
        return ContentUris.withAppendedId(uri, index(file));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Opens the indexed file in the mode the caller asked for, which is parsed from the mode
        // string.
        return ParcelFileDescriptor.open(rows.get(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Returns only the _id column; the selection text and the projection are ignored.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        for (Map.Entry<Long, File> row : rows.entrySet()) {
            // Matches on the first selection argument against each file's full path.
            if (row.getValue().getPath().equals(args[0])) {
                cursor.addRow(new Object[]{row.getKey()});
            }
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Reads the Uris to delete from the "clip_data" extra; the method name becomes the action
        // of the returned intent.
        ClipData clip = extras.getParcelable("clip_data");
        deleteRequest.clear();
        for (int i = 0; i < clip.getItemCount(); i++) {
            deleteRequest.add(clip.getItemAt(i).getUri());
        }
        Bundle result = new Bundle();
        // The app launches this immutable pending intent for a result; the test reads that launch
        // as the last intent-sender request.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Nothing is deleted here; deletion happens only in approve.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
