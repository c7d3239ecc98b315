/*
 * Wraps a single FontLoader.requestFont call as a Callable so it can run on an executor. The name,
 * context, request and index captured at construction are passed through unchanged, and the
 * loader's result is returned as an Object.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;

import java.util.concurrent.Callable;
import androidx.core.provider.FontRequest;

public class FontRequestTask implements Callable<Object> {

    public final String name;
    public final Context context;
    public final FontRequest config;
    public final int index;

    public FontRequestTask(String name, Context context, FontRequest config, int index) {
        this.name = name;
        this.context = context;
        this.config = config;
        this.index = index;
    }

    @Override
    public Object call() {
        return FontLoader.requestFont(name, context, config, index);
    }
}
