package com.daldelin.highqulityvideodownload;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableLoader {
    public static final DrawableLoader instance = new DrawableLoader();

    public Drawable getDrawable(Context context, int id) {
        return ContextResources.DrawableLoader.getDrawable(context, id);
    }
}
