/*
 * Receives the result of the config request from Retrofit on the splash screen. A successful
 * response with a body is turned into JSON text and parsed. Any other outcome is routed through
 * onFailure, which stops the pending timer task.
 */
package com.daldelin.highqulityvideodownload;

import com.daldelin.highqulityvideodownload.activity.SplashActivity;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the fetched config to AdConfigLoader; a failed fetch leaves the defaults in place. */
public class ConfigCallback implements Callback<JsonObject> {
    public final SplashActivity activity;

    public ConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // An HTTP error or an empty body is treated like a network failure. For example, a 500
        // response becomes the message "config response 500".
        if (!response.isSuccessful() || response.body() == null) {
            onFailure(call, new IllegalStateException("config response " + response.code()));
            return;
        }
        // loadedOnce is set before parsing, so it stays true even if parsing goes wrong.
        // DialogDismissListener checks this flag and skips a second fetch.
        AdConfigLoader.loadedOnce = true;
        AdConfigLoader.activity = activity;
        AdConfigLoader.parseConfigJson(response.body().toString());
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        t.printStackTrace();
        // Runs on every failure path, including unsuccessful responses forwarded from onResponse.
        AdConfigLoader.cancelPendingTask();
    }
}
