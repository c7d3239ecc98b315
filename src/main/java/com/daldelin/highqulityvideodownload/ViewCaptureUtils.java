/*
 * Draws views into new bitmaps and encodes bitmaps as PNG bytes for the tab previews.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Pictures of views for the tab previews.
 */
public final class ViewCaptureUtils {
    /** The view as drawn now, at its laid-out size (at least 1 x 1). */
    public static Bitmap captureView(Activity activity, View view) {
        // A view that has not been laid out has width or height 0, and createBitmap rejects 0, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
