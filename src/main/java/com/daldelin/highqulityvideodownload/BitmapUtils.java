/*
 * Decodes a whole byte array to a Bitmap; BitmapFactory returns null when the bytes cannot be
 * decoded.
 */
package com.daldelin.highqulityvideodownload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static Bitmap decodeBitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
