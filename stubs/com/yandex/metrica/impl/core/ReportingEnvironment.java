package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's reporting environment. */
public class ReportingEnvironment {
}
