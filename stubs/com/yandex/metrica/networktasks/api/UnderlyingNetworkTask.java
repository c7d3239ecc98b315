package com.yandex.metrica.networktasks.api;

import javax.net.ssl.SSLSocketFactory;

/** Stand-in for Yandex Metrica's task logic that a NetworkTask runs. */
public interface UnderlyingNetworkTask {
    String description();

    Object getRetryPolicyConfig();

    FullUrlFormer getFullUrlFormer();

    RequestDataHolder getRequestDataHolder();

    ResponseDataHolder getResponseDataHolder();

    SSLSocketFactory getSslSocketFactory();

    boolean onCreateTask();

    void onPerformRequest();

    boolean onRequestComplete();

    void onPostRequestComplete(boolean success);

    void onShouldNotExecute();
}
