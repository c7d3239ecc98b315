package com.yandex.metrica.networktasks.impl;

import android.net.Uri;

import com.daldelin.highqulityvideodownload.ParamChecks;

public final class SecureUrl {

    public final String url;

    /**
     * Only an "http" scheme is rewritten to https. Null, empty and other schemes are kept
     * unchanged.
     */
    public SecureUrl(String str) {
        boolean z = str == null || str.length() == 0;
        if (!z) {
            Uri parse = Uri.parse(str);
            ParamChecks.checkNotNullExpressionValue(parse, "uri");
            if (ParamChecks.areEqual("http", parse.getScheme())) {
                str = parse.buildUpon().scheme("https").build().toString();
            }
        }
        this.url = str;
    }
}
