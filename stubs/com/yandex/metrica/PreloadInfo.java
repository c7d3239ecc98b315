package com.yandex.metrica;

/** Stand-in for Yandex Metrica's PreloadInfo. */
public class PreloadInfo {
}
