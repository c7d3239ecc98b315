/*
 * Retrofit service declaration; fetchConfig returns an unexecuted Call, which the caller must
 * enqueue or execute to get the JSON reply.
 */
package com.daldelin.highqulityvideodownload;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The remote config service: POSTs {"package_name": ...} and answers the config for that package. */
public interface AppUpdateState {
    @POST("getadskey")
    Call<JsonObject> fetchConfig(@Body RequestBody body);
}
