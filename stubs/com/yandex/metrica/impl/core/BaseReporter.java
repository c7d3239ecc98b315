package com.yandex.metrica.impl.core;

import android.content.Context;

/** Stand-in for Yandex Metrica's base reporter. */
public class BaseReporter {
    public final Context context;
    public final ReportingSession session;

    public BaseReporter(Context context, ReporterContext reporterContext, ReportingSession session, ServiceLocator serviceLocator,
                        DispatcherProvider dispatcherProvider, Object reporter, ReporterStateHolder stateHolder, EventStore eventStore,
                        SessionIdGenerator sessionIdGenerator, PreferenceStore preferenceStore, StartupStore startupStore,
                        SessionIdProvider sessionIdProvider) {
        this.context = context;
        this.session = session;
    }
}
