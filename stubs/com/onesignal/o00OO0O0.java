package com.onesignal;

import android.database.sqlite.SQLiteDatabase;

import com.daldelin.highqulityvideodownload.OutcomeDatabase;

/** Stand-in for OneSignal's database helper: deletes rows from its database. */
public class o00OO0O0 implements OutcomeDatabase {
    public final SQLiteDatabase database;

    public o00OO0O0(SQLiteDatabase database) {
        this.database = database;
    }

    public void OooO0o0(String table, String whereClause, String[] whereArgs) {
        database.delete(table, whereClause, whereArgs);
    }
}
