package com.daldelin.highqulityvideodownload;

public class LayerKeys {
    /**
     * selectName returns 0 to 4 in this key order.
     */
    public static JsonReader2.JsonReaderOptions LAYER_KEYS =
            JsonReader2.JsonReaderOptions.of("nm", "c", "o", "tr", "hd");
}
