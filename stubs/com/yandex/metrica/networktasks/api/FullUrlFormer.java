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

    public String url;
    public final List<String> hosts;
    public int hostIndex = -1;
    public final ParamsAppender paramsAppender;
    public final ConfigProvider configProvider;

    public FullUrlFormer(List<String> hosts, ParamsAppender paramsAppender, ConfigProvider configProvider) {
        this.hosts = hosts;
        this.paramsAppender = paramsAppender;
        this.configProvider = configProvider;
    }
}
