/*
 * Parses a JSON array of number pairs into scaled PointF values through LottieJsonReader.
 */
package com.daldelin.highqulityvideodownload;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {
    /** Reads an array of [x, y] arrays, each scaled. */
    public static List<PointF> parsePointList(LottieJsonReader reader, float scale) {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();
        // The loop ends at the first element that is not an array, so the outer array must hold
        // only arrays or the closing endArray fails.
        while (reader.peek() == LottieJsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            float x = (float) reader.nextDouble();
            float y = (float) reader.nextDouble();
            // Only the first two numbers are kept; any further values are skipped so endArray can
            // close the inner array.
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
            // Example: [[1, 2]] with scale 2 gives one point (2, 4).
            points.add(new PointF(x * scale, y * scale));
        }
        reader.endArray();
        return points;
    }
}
