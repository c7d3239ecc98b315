/*
 * Empty marker interface carrying @KeepForSdk; it declares no members.
 */
package com.daldelin.highqulityvideodownload;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface KeepMarker {
}
