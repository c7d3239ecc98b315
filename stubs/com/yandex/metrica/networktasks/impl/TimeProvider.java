package com.yandex.metrica.networktasks.impl;

/** Stand-in for Yandex Metrica's TimeProvider. */
public class TimeProvider {
}
