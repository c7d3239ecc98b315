package com.yandex.metrica.impl.core;

import com.yandex.metrica.CounterConfiguration;

/** Stand-in for Yandex Metrica's reporting session: a counter configuration and a user profile. */
public class ReportingSession {
    public final ReportingEnvironment environment;
    public final CounterConfiguration configuration;
    public final String userProfileId;

    public ReportingSession(ReportingEnvironment environment, CounterConfiguration configuration, String userProfileId) {
        this.environment = environment;
        this.configuration = configuration;
        this.userProfileId = userProfileId;
    }
}
