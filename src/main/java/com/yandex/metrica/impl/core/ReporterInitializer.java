/*
 * Builds a reporter from an ExtendedReporterConfig through a chain of three constructors. The
 * public four-argument constructor adds a new ServiceLocator. The private one turns the config
 * into a CounterConfiguration and wraps it in a ReportingSession with the user profile id. It also
 * reads the dispatcher provider and reporter registry from ServiceRegistry.getInstance() and
 * creates fresh helper objects. The full constructor hands all of these to BaseReporter, then
 * registers a ReporterStartupCallback in the registry under the config's api key.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.ExtendedReporterConfig;

class ReporterInitializer extends BaseReporter {
    public ReporterInitializer(Context context,
                               ReportingEnvironment reportingEnvironment,
                               ExtendedReporterConfig config,
                               ReporterContext reporterContext) {
        // Java allows no local variable before this(...), so this extra step creates the
        // ServiceLocator first. The private constructor can then pass that one instance both to
        // BaseReporter and to SessionIdProvider.
        this(context,
             reportingEnvironment,
             config,
             reporterContext,
             new ServiceLocator(context));
    }

    private ReporterInitializer(Context context,
                               ReportingEnvironment reportingEnvironment,
                               ExtendedReporterConfig config,
                               ReporterContext reporterContext,
                               ServiceLocator serviceLocator) {
        // Everything the caller does not supply is created here. The exceptions are the dispatcher
        // provider and reporter registry, which are read from ServiceRegistry.getInstance().
        // buildConfiguration runs while this argument list is evaluated, before any constructor
        // body.
        this(context,
             reporterContext,
             config,
             new ReportingSession(reportingEnvironment, buildConfiguration(config), config.userProfileID),
             serviceLocator,
             ServiceRegistry.getInstance().getDispatcherProvider(),
             new ReporterFactory(),
             new ReporterStateHolder(null, null),
             new EventStore(),
             new SessionIdGenerator(),
             new PreferenceStore(),
             new StartupStore(),
             new SessionIdProvider(serviceLocator),
             ServiceRegistry.getInstance().getReporterRegistry());
    }

    /**
     * apiKey, sessionTimeout, maxReportsCount and dispatchPeriodSeconds are always copied. logs,
     * statisticsSending and maxReportsInDatabaseCount are set only when ValueChecks.isDefined
     * accepts them. apiKey is passed a second time through setReporterApiKey at the end.
     */
    private static CounterConfiguration buildConfiguration(ExtendedReporterConfig config) {
        CounterConfiguration counterConfiguration = new CounterConfiguration();
        // The lock is taken on a newly created local object, so no other thread can hold it yet.
        // The nested block for the log flag re-enters the same monitor, which Java allows without
        // blocking.
        synchronized (counterConfiguration) {
            counterConfiguration.setApiKey(config.apiKey);
            counterConfiguration.setSessionTimeout(config.sessionTimeout);
            counterConfiguration.setMaxReportsCount(config.maxReportsCount);
            counterConfiguration.setDispatchPeriod(config.dispatchPeriodSeconds);
            Boolean logs = config.logs;
            if (ValueChecks.isDefined(logs)) {
                synchronized (counterConfiguration) {
                    // The log flag and the database limit are written straight into contentValues
                    // under fixed keys, while the other fields go through setters.
                    counterConfiguration.contentValues.put("CFG_IS_LOG_ENABLED", logs);
                }
            }
            Boolean statisticsSending = config.statisticsSending;
            if (ValueChecks.isDefined(statisticsSending)) {
                counterConfiguration.setStatisticsSending(statisticsSending);
            }
            Integer maxReportsInDatabaseCount = config.maxReportsInDatabaseCount;
            if (ValueChecks.isDefined(maxReportsInDatabaseCount)) {
                counterConfiguration.contentValues.put("MAX_REPORTS_IN_DB_COUNT", maxReportsInDatabaseCount);
            }
            counterConfiguration.setReporterApiKey(config.apiKey);
        }
        return counterConfiguration;
    }

    public ReporterInitializer(Context context,
                                      ReporterContext reporterContext,
                                      ExtendedReporterConfig extendedReporterConfig,
                                      ReportingSession reportingSession,
                                      ServiceLocator serviceLocator,
                                      DispatcherProvider dispatcherProvider,
                                      ReporterFactory reporterFactory,
                                      ReporterStateHolder reporterStateHolder,
                                      EventStore uriEventsStoringStrategy,
                                      SessionIdGenerator sessionIdGenerator,
                                      PreferenceStore preferenceStore,
                                      StartupStore startupStore,
                                      SessionIdProvider sessionIdProvider,
                                      ReporterRegistry reporterRegistry) {
        // reporterFactory.create is called while the super arguments are evaluated, with the
        // reporter context's environment, the api key and false. Its result becomes BaseReporter's
        // sixth argument.
        super(context,
              reporterContext,
              reportingSession,
              serviceLocator,
              dispatcherProvider,
              reporterFactory.create(reporterContext.getEnvironment(), extendedReporterConfig.apiKey, false),
              reporterStateHolder,
              uriEventsStoringStrategy,
              sessionIdGenerator,
              preferenceStore,
              startupStore,
              sessionIdProvider);
        // Registration happens only after super returns, so if the BaseReporter constructor
        // throws, nothing is registered under the api key.
        ReporterStartupCallback reporterStartupCallback = new ReporterStartupCallback(extendedReporterConfig, reporterContext);
        reporterRegistry.register(extendedReporterConfig.apiKey, reporterStartupCallback);
    }
}
