/*
 * Models one row of the "history" SQLite table and can also travel in a Parcel. queryAll reads
 * rows into HistoryItems, and save upserts one item keyed by history_id. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, after the two flags from
 * ParcelableBase.
 */
package com.daldelin.highqulityvideodownload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HistoryItem extends ParcelableBase {
    public static final Parcelable.Creator<HistoryItem> CREATOR = new Parcelable.Creator<HistoryItem>() {
        @Override
        public HistoryItem createFromParcel(Parcel parcel) {
            return new HistoryItem(parcel);
        }

        @Override
        public HistoryItem[] newArray(int size) {
            return new HistoryItem[size];
        }
    };
    public byte[] icon;
    public long rowId;
    public String historyId;
    public String site;
    public String title;
    public String url;
    public long visitTime;

    public HistoryItem() {
    }

    public static List<HistoryItem> queryAll(SQLiteDatabase db, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        ArrayList arrayList = new ArrayList();
        try {
            // Only orderBy is passed to the query. columns, selection, selectionArgs, groupBy,
            // having and limit are ignored, so every row and column of the table comes back.
            Cursor cursor = db.query("history", null, null, null, null, null, orderBy, null);
            // On an empty table, moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                HistoryItem historyItem = new HistoryItem();
                historyItem.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
                historyItem.historyId = cursor.getString(cursor.getColumnIndex("history_id"));
                historyItem.url = cursor.getString(cursor.getColumnIndex("history_url"));
                historyItem.site = cursor.getString(cursor.getColumnIndex("history_site"));
                historyItem.title = cursor.getString(cursor.getColumnIndex("history_title"));
                historyItem.icon = cursor.getBlob(cursor.getColumnIndex("history_icon"));
                historyItem.visitTime = cursor.getLong(cursor.getColumnIndex("history_at"));
                arrayList.add(historyItem);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public static boolean save(SQLiteDatabase db, HistoryItem historyItem) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("history_id", historyItem.historyId);
            contentValues.put("history_url", historyItem.url);
            contentValues.put("history_site", historyItem.site);
            contentValues.put("history_icon", historyItem.icon);
            contentValues.put("history_title", historyItem.title);
            contentValues.put("history_at", Long.valueOf(historyItem.visitTime));
            // The update by history_id runs first, and the insert runs only if no row matched.
            // Saving the same historyId twice therefore rewrites the row instead of adding a
            // second one.
            if (db.update("history", contentValues, "history_id =? ", new String[]{historyItem.historyId}) == 0) {
                db.insert("history", null, contentValues);
            }
            return true;
        } catch (Exception e) {
            // Any thrown exception becomes false. Callers see no details.
            return false;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the Parcel constructor. The two flag ints come first because
        // super(parcel) consumes them before rowId is read.
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeInt(this.checked ? 1 : 0);
        parcel.writeLong(this.rowId);
        parcel.writeString(this.historyId);
        parcel.writeString(this.url);
        parcel.writeString(this.site);
        parcel.writeString(this.title);
        parcel.writeByteArray(this.icon);
        parcel.writeLong(this.visitTime);
    }

    public HistoryItem(Parcel parcel) {
        super(parcel);
        this.rowId = parcel.readLong();
        this.historyId = parcel.readString();
        this.url = parcel.readString();
        this.site = parcel.readString();
        this.title = parcel.readString();
        // createByteArray gives back null when a null icon was written, so a missing icon survives
        // the round trip.
        this.icon = parcel.createByteArray();
        this.visitTime = parcel.readLong();
    }
}
