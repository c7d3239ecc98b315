package com.google.android.gms.common.annotation;

/** Stand-in for Play services' KeepForSdk marker. */
public @interface KeepForSdk {
}
