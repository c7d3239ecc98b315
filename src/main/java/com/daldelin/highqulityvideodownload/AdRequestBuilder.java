/*
 * Builds AdMob requests; the three public entry points all delegate to build, which writes one
 * string into a bundle and attaches a network extras bundle for the given adapter class.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds an ad request whose network extras carry one key/value pair, such as the content rating.
 */
public class AdRequestBuilder {

    public static AdRequest build(Bundle extras, String key, String value, Class<?> adapterClass, Bundle networkExtras) {
        // Writes into the caller's bundle in place, so an existing value under the same key is
        // replaced.
        extras.putString(key, value);
        return new AdRequest.Builder().addNetworkExtrasBundle(adapterClass, networkExtras).build();
    }

    /**
     * Same result as build, under another name.
     */
    public static AdRequest buildWithExtra(Bundle extras, String key, String value, Class<?> adapterClass, Bundle networkExtras) {
        return build(extras, key, value, adapterClass, networkExtras);
    }

    public static AdRequest buildRequest(Bundle extras, String key, String value, Class<?> adapterClass, Bundle networkExtras) {
        return build(extras, key, value, adapterClass, networkExtras);
    }
}
