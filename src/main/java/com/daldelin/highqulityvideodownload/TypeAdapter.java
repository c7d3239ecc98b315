/*
 * Abstract hooks for writing a T to a Gson JsonWriter and reading a T back from a JsonReader.
 */
package com.daldelin.highqulityvideodownload;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public abstract class TypeAdapter<T> {
   public abstract void write(JsonWriter writer, T value);

   public abstract T read(JsonReader reader);
}
