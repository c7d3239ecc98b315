/*
 * Holds the Context and file name that identify one JSON cache file; it does no reading or writing
 * itself.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;

public class JsonFileCache {
    public final Context context;
    public final String fileName;

    public JsonFileCache(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
