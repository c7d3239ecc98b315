/*
 * Wraps a JSON object, held by reference in a public field.
 */
package com.daldelin.highqulityvideodownload;

import org.json.JSONObject;

public class AppSettings {
    public final JSONObject json;

    public AppSettings(JSONObject json) {
        this.json = json;
    }
}
