/*
 * Builds AppSettings by passing the whole JSON object to its constructor.
 */
package com.daldelin.highqulityvideodownload;

import org.json.JSONObject;

public class SettingsV2Parser {
    public AppSettings parse(ConfigHolder config, JSONObject json) {
        return new AppSettings(json);
    }
}
