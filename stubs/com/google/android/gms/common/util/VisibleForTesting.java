package com.google.android.gms.common.util;

/** Stand-in for Play services' VisibleForTesting marker. */
public @interface VisibleForTesting {
}
