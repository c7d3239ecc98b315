package com.daldelin.highqulityvideodownload;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Gives a dialog's window a plain background colour (0: transparent), so its layout draws its own
 * shape. Callers name the one operation in several ways.
 */
public final class WindowUtils {
    public static void setBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public static void setStatusBarColor(int color, Window window) {
        setBackgroundColor(color, window);
    }

    public static void setWindowBackground(int color, Window window) {
        setBackgroundColor(color, window);
    }

    public static void setFlags(int color, Window window) {
        setBackgroundColor(color, window);
    }

    public static void applyBackground(int color, Window window) {
        setBackgroundColor(color, window);
    }
}
