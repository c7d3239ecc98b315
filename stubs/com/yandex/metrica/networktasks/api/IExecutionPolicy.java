package com.yandex.metrica.networktasks.api;

/** Stand-in for Yandex Metrica's execution policy. */
public interface IExecutionPolicy {
    boolean canBeExecuted();
}
