package com.yandex.metrica.networktasks.api;

import android.net.Uri;

import java.util.List;

/** Stand-in for Yandex Metrica's URL former: the hosts to try, the current one, and the URL built for it. */
public class FullUrlFormer {
    public interface ConfigProvider {
        Object getConfig();
    }

    public interface ParamsAppender {
        void appendParams(Uri.Builder builder, Object config);
    }

    public String OooO00o;
    public final List<String> OooO00o_5;
    public int OooO00o_6 = -1;
    public final ParamsAppender OooO00o_7;
    public final ConfigProvider OooO00o_8;

    public FullUrlFormer(List<String> hosts, ParamsAppender paramsAppender, ConfigProvider configProvider) {
        this.OooO00o_5 = hosts;
        this.OooO00o_7 = paramsAppender;
        this.OooO00o_8 = configProvider;
    }
}
