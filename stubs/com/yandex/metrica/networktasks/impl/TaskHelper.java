package com.yandex.metrica.networktasks.impl;

/** Stand-in for Yandex Metrica's network task helper. */
public class TaskHelper {
}
