package com.yandex.metrica.impl.core;

import java.util.concurrent.Executor;

/** Stand-in for Yandex Metrica's billing utils provider: its executors and helpers. */
public interface j {
    Executor a();

    Executor c();

    m d();

    l e();

    o f();
}
