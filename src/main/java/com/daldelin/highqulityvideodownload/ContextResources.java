/*
 * Offers a static loader that fetches a drawable by resource id through ContextCompat, so the
 * right platform call is chosen for the device.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ContextResources {

    public static class DrawableLoader {
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
