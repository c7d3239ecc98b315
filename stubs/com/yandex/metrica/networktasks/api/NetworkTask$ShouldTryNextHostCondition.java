package com.yandex.metrica.networktasks.api;

/** Stand-in for Yandex Metrica's condition for moving on to the next host. */
public interface NetworkTask$ShouldTryNextHostCondition {
    boolean shouldTryNextHost(int responseCode);
}
