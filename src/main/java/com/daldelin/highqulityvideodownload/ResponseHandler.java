/*
 * Callback pair for a text response: onSuccess gets the body, and onFailure gets the status code,
 * body and cause.
 */
package com.daldelin.highqulityvideodownload;

public interface ResponseHandler {
    void onSuccess(String response);

    void onFailure(int statusCode, String response, Throwable throwable);
}
