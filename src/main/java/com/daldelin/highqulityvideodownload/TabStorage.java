/*
 * Opens one SQLite database through the nested helper and reads and writes browser data in it. The
 * helper creates all five tables the first time the database is opened. Each method then asks the
 * helper for a readable or writable database on every call, so no open connection is kept in a
 * field. Tabs are upserted by their text id and read back in position order. Bookmarks and the
 * reading list share one reader, because their column names differ only in the table prefix.
 * History rows are read through HistoryItem and deleted all at once.
 */
package com.daldelin.highqulityvideodownload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The browser's own database: tabs, history, bookmarks, the reading list and search history.
 * storeFile holds the last tab preview.
 */
public class TabStorage {
    public final DatabaseHelper helper;
    public final File storeFile;

    public TabStorage(Context context) {
        // The helper is built on the application context, so it does not keep a reference to a
        // short-lived activity.
        helper = new DatabaseHelper(context.getApplicationContext());
        // The constructor only names this file in the app's private files directory; it does not
        // create it.
        storeFile = new File(context.getFilesDir(), "tab_preview.png");
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // Version 1 with a null cursor factory. onCreate runs only when the database file does
            // not exist yet; raising the version number would call onUpgrade instead.
            super(context, "browser.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each table has its own autoincrement row id beside a UNIQUE text key. Column names
            // carry the table name as a prefix, and getSavedPages relies on that prefix.
            db.execSQL("CREATE TABLE tab (_id INTEGER PRIMARY KEY AUTOINCREMENT, tab_id TEXT UNIQUE, tab_title TEXT, tab_url TEXT, tab_selected INTEGER, tab_position INTEGER, tab_at INTEGER)");
            db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, history_id TEXT UNIQUE, history_url TEXT, history_site TEXT, history_title TEXT, history_icon BLOB, history_at INTEGER)");
            db.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, bookmark_id TEXT UNIQUE, bookmark_url TEXT, bookmark_title TEXT, bookmark_at INTEGER)");
            db.execSQL("CREATE TABLE reading (_id INTEGER PRIMARY KEY AUTOINCREMENT, reading_id TEXT UNIQUE, reading_url TEXT, reading_title TEXT, reading_info TEXT, reading_at INTEGER)");
            // search_text is the unique key here, so the same search text can be stored only once.
            db.execSQL("CREATE TABLE searchHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, search_text TEXT UNIQUE, search_at INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The tabs in their stored order. */
    public ArrayList<TabModel> getTabs() {
        ArrayList<TabModel> tabs = new ArrayList<>();
        // Sorting by position and then by row id keeps tabs that share a position in the order
        // they were inserted.
        Cursor cursor = helper.getReadableDatabase().query("tab", null, null, null, null, null, "tab_position, _id");
        while (cursor.moveToNext()) {
            TabModel tab = new TabModel();
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
            // rather than reading from a wrong index.
            tab.id = cursor.getString(cursor.getColumnIndexOrThrow("tab_id"));
            tab.title = cursor.getString(cursor.getColumnIndexOrThrow("tab_title"));
            tab.url = cursor.getString(cursor.getColumnIndexOrThrow("tab_url"));
            // saveTab stores this flag as 0 or 1, and any non-zero value reads back as selected.
            tab.selected = cursor.getInt(cursor.getColumnIndexOrThrow("tab_selected")) != 0;
            tab.position = cursor.getInt(cursor.getColumnIndexOrThrow("tab_position"));
            tab.createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("tab_at"));
            tabs.add(tab);
        }
        cursor.close();
        return tabs;
    }

    /** One past the highest row id of the named table, so the first row gets 1. */
    public long getNextId(String table) {
        // MAX over an empty table is NULL, so IFNULL turns it into 0 and the method returns 1. If
        // the highest row id is 7, it returns 8. The table name is pasted into the SQL text, so it
        // must be one of the table names created above.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT IFNULL(MAX(_id), 0) + 1 FROM " + table, null);
        cursor.moveToFirst();
        long next = cursor.getLong(0);
        cursor.close();
        return next;
    }

    /** Inserts the tab, or updates the stored one with the same id. */
    public void saveTab(TabModel tab) {
        ContentValues values = new ContentValues();
        values.put("tab_id", tab.id);
        values.put("tab_title", tab.title);
        values.put("tab_url", tab.url);
        values.put("tab_selected", tab.selected ? 1 : 0);
        values.put("tab_position", tab.position);
        values.put("tab_at", tab.createdAt);
        SQLiteDatabase db = helper.getWritableDatabase();
        // update returns the number of rows it changed. A result of 0 means no row has this tab_id
        // yet, so the same values are inserted as a new row instead.
        if (db.update("tab", values, "tab_id = ?", new String[]{tab.id}) == 0) {
            db.insert("tab", null, values);
        }
    }

    /** Bookmarks, newest first; info stays null. */
    public ArrayList<ReadingItem> getBookmarks() {
        return getSavedPages("bookmark");
    }

    /** The reading list, newest first. */
    public ArrayList<ReadingItem> getReadingList() {
        return getSavedPages("reading");
    }

    private ArrayList<ReadingItem> getSavedPages(String table) {
        ArrayList<ReadingItem> items = new ArrayList<>();
        // Rows come newest first by the table's _at column, and the row id breaks ties between
        // rows saved at the same moment.
        Cursor cursor = helper.getReadableDatabase().query(table, null, null, null, null, null, table + "_at DESC, _id DESC");
        // getColumnIndex returns -1 for a missing column. The bookmark table has no bookmark_info
        // column, so bookmarks get null info, while the reading table does have reading_info.
        int infoColumn = cursor.getColumnIndex(table + "_info");
        while (cursor.moveToNext()) {
            ReadingItem item = new ReadingItem();
            item.id = cursor.getString(cursor.getColumnIndexOrThrow(table + "_id"));
            item.title = cursor.getString(cursor.getColumnIndexOrThrow(table + "_title"));
            item.url = cursor.getString(cursor.getColumnIndexOrThrow(table + "_url"));
            item.info = infoColumn < 0 ? null : cursor.getString(infoColumn);
            item.createdAt = cursor.getLong(cursor.getColumnIndexOrThrow(table + "_at"));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /** Visited pages, newest first. */
    public List<HistoryItem> getHistory() {
        // Only the ordering is set: newest visit first, with ties broken by row id. All other
        // query arguments are null.
        return HistoryItem.queryAll(helper.getReadableDatabase(), null, null, null, null, null, "history_at DESC, _id DESC", null);
    }

    public void wipeHistoryData() {
        // A null where clause deletes every row of the history table and leaves the other tables
        // untouched.
        helper.getWritableDatabase().delete("history", null, null);
    }
}
