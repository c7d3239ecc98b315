/*
 * A SQLite store of downloaded files in one table, download, with an integer id, name, path and
 * source url. insertDownloder adds a row, isDownload checks whether any row has a given path,
 * deleteDownlod removes every row with that path, and getDownload loads all rows into
 * DownloadModel objects. Rows are matched by path rather than id, so rows that share a path are
 * found and deleted together.
 */
package com.daldelin.highqulityvideodownload.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DownlodeDatabase extends SQLiteOpenHelper {
    public static final String DB_ID = "_id";
    private static final String DB_NAME = "videodownload.db";
    private static final int DB_VERSION = 3;
    private static String download = "download";
    private Context context;
    public DownlodeDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public void deleteDownlod(String path) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Deletes every row whose path equals the argument, so repeated inserts of one path go
        // together, and closes the connection afterwards.
        writableDatabase.delete(download, "downlodPath = ?", new String[]{String.valueOf(path)});
        writableDatabase.close();
    }

    public ArrayList<DownloadModel> getDownload() {
        ArrayList<DownloadModel> downloads = null;
        // SELECT * returns columns in table order, and the getString indices below rely on it: 0
        // id, 1 name, 2 path, 3 url.
        Cursor rawQuery = getReadableDatabase().rawQuery(new StringBuilder("SELECT * FROM ").append(download).toString(), null);
            // A list is always returned, empty when the table has no rows.
            downloads = new ArrayList<>();
            if (rawQuery.moveToFirst()) {
                do {
                    DownloadModel downloadModel = new DownloadModel();
                    downloadModel.setUrl(new String(rawQuery.getString(3)));
                    downloadModel.setPath(new String(rawQuery.getString(2)));
                    downloadModel.setName(new String(rawQuery.getString(1)));
                    // The id column is read as text and parsed back to an int.
                    downloadModel.setId(Integer.parseInt(new String(rawQuery.getString(0))));
                    downloads.add(downloadModel);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();

        return downloads;
    }

    public boolean insertDownloder(String name, String path, String url) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("downlodName", name);
        contentValues.put("downlodPath", path);
        contentValues.put("downlodUrl", url);
        // true is returned without looking at insert's result, and the schema has no unique
        // constraint, so the same path can be stored more than once.
        writableDatabase.insert(download, null, contentValues);
        return true;
    }

    public boolean isDownload(String path) {
        boolean found = false;
        Cursor cursor = null;
        try {
            // String concatenation turns a null path into the text "null", so the query never
            // receives a null argument.
            cursor = getReadableDatabase().query(download, null, "downlodPath = ?", new String[]{"" + path}, null, null, null);
                 // Any number of matching rows counts as found.
                 if (cursor.getCount() > 0) {
                     found = true;
                }

                 if (!cursor.isClosed()) {
                    cursor.close();
                }
                 return found;

        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return false;
        } catch (Throwable th) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            throw th;
        }
    }

    public void onCreate(SQLiteDatabase database) {
        // The column order here sets the cursor indices used in getDownload.
        String sql = "create table download(id integer primary key,downlodName text,downlodPath text,downlodUrl text)";
        database.execSQL(sql);
    }

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS bookmark");
        database.execSQL("DROP TABLE IF EXISTS history");
        database.execSQL("DROP TABLE IF EXISTS searchHistory");
        database.execSQL("DROP TABLE IF EXISTS "+download);
    }
}
