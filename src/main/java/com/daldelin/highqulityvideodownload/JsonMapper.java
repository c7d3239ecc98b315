/*
 * Owns one Gson with default settings, which JsonConverterFactory uses for Retrofit bodies.
 */
package com.daldelin.highqulityvideodownload;

import com.google.gson.Gson;

public class JsonMapper {
    public final Gson gson = new Gson();
}
