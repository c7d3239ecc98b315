package com.daldelin.highqulityvideodownload;

public interface ValueParser<V> {
    V parse(JsonReader2 reader, float scale) throws JsonParseException;
}
