/*
 * Shared reader options naming five JSON keys, which are matched by index.
 */
package com.daldelin.highqulityvideodownload;

public class LayerKeys {
    public static LottieJsonReader.JsonReaderOptions LAYER_KEYS =
            LottieJsonReader.JsonReaderOptions.of("nm", "c", "o", "tr", "hd");
}
