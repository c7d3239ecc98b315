/*
 * Holds one JSONObject. fromJson is a plain factory that stores the given object as is, without
 * parsing or copying it.
 */
package com.daldelin.highqulityvideodownload;

import org.json.JSONObject;

public class ConfigContainer {
    public final JSONObject json;

    public ConfigContainer(JSONObject json) {
        this.json = json;
    }

    public static ConfigContainer fromJson(JSONObject json) {
        return new ConfigContainer(json);
    }
}
