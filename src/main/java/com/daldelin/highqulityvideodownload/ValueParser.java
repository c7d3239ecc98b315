package com.daldelin.highqulityvideodownload;

/**
 * Parses one value of type V from a LottieJsonReader using a scale factor, or throws
 * JsonParseException.
 */
public interface ValueParser<V> {
    V parse(LottieJsonReader reader, float scale) throws JsonParseException;
}
