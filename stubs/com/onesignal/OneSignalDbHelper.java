package com.onesignal;

import android.database.sqlite.SQLiteDatabase;

import com.daldelin.highqulityvideodownload.OutcomeDatabase;

/** Stand-in for OneSignal's database helper: deletes rows from its database. */
public class OneSignalDbHelper implements OutcomeDatabase {
    public final SQLiteDatabase database;

    public OneSignalDbHelper(SQLiteDatabase database) {
        this.database = database;
    }

    public void delete(String table, String whereClause, String[] whereArgs) {
        database.delete(table, whereClause, whereArgs);
    }
}
