/*
 * UrlProvider that always returns the HttpUrl given at construction; the builder argument is not
 * kept.
 */
package com.daldelin.highqulityvideodownload;

import okhttp3.HttpUrl;

public class UrlSource implements UrlProvider {

    public final HttpUrl url;

    public UrlSource(ServiceClient.Builder builder, HttpUrl url) {
        this.url = url;
    }

    @Override
    public HttpUrl getUrl() {
        return this.url;
    }
}
