/*
 * resolve ignores the resolver and returns the given uri unchanged, so resolving is an identity
 * step.
 */
package com.daldelin.highqulityvideodownload;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ResolvingDataSource;

public final class UriResolver {
    public static Uri resolve(ResolvingDataSource.Resolver resolver, Uri uri) {
        return uri;
    }
}
