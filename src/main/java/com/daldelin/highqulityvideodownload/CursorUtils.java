/*
 * Position checks and moves for a DownloadCursor, written only in terms of getCount, getPosition
 * and moveToPosition.
 */
package com.daldelin.highqulityvideodownload;

import com.google.android.exoplayer2.offline.DownloadCursor;

public final class CursorUtils {

    public static boolean isAfterLast(DownloadCursor cursor) {

        // An empty cursor counts as both before first and after last, while isFirst and isLast
        // report false for it.
        if (cursor.getCount() == 0)
            return true;
        else
            return cursor.getPosition() == cursor.getCount();
    }


    public static boolean isBeforeFirst(DownloadCursor cursor) {

        if (cursor.getCount() == 0)
            return true;
        else
            return cursor.getPosition() == -1;
    }

    public static boolean isFirst(DownloadCursor cursor) {
        return cursor.getPosition() == 0 && cursor.getCount() != 0;
    }


    public static boolean isLast(DownloadCursor cursor) {
        // With 3 rows the last position is 2; the count check stops an empty cursor at position -1
        // from matching count - 1.
        final int cursorCount = cursor.getCount();
        return cursor.getPosition() == cursorCount - 1 && cursorCount != 0;
    }


    public static boolean moveToLast(DownloadCursor cursor) {
        // On an empty cursor this asks for position -1.
        return cursor.moveToPosition(cursor.getCount() - 1);
    }


    public static boolean moveToFirst(DownloadCursor cursor) {
        return cursor.moveToPosition(0);
    }


    /**
     * Moves one step from the current position and returns whatever moveToPosition reports for the
     * new index.
     */
    public static boolean moveToNext(DownloadCursor cursor) {
        return cursor.moveToPosition(cursor.getPosition() + 1);
    }


    public static boolean moveToPrevious(DownloadCursor cursor) {
        return cursor.moveToPosition(cursor.getPosition() - 1);
    }
}
