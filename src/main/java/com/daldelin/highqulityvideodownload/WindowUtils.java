/*
 * Replaces the window's background with a ColorDrawable of the given ARGB colour; the colour's
 * alpha byte decides how transparent the background is.
 */
package com.daldelin.highqulityvideodownload;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Gives a dialog's window a plain background colour (0: transparent), so its layout draws its own
 * shape.
 */
public final class WindowUtils {
    public static void setBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
