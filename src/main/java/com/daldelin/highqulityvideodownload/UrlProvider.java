package com.daldelin.highqulityvideodownload;

import okhttp3.HttpUrl;

/**
 * Declares one getter that returns an OkHttp HttpUrl.
 */
public interface UrlProvider {
    HttpUrl getUrl();
}
