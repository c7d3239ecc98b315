/*
 * Opens the downloader's SQLite database at schema version 1 and creates its single table the
 * first time the database is opened.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The downloader's database: one prdownloader row per download. */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "prdownloader.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS means the statement does no harm if the table is already there. Each row
        // is keyed by its integer id, and sizes and timestamps are stored as integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS prdownloader (id INTEGER PRIMARY KEY, url VARCHAR, etag VARCHAR, dir_path VARCHAR, "
                + "file_name VARCHAR, total_bytes INTEGER, downloaded_bytes INTEGER, last_modified_at INTEGER)");
    }

    /**
     * Android calls onUpgrade only when the version passed to the constructor is higher than the
     * stored one. At version 1 there is nothing for it to do.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
