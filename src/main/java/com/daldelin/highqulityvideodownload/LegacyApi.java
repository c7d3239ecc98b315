/*
 * Deprecated marker interface with no methods and no state.
 */
package com.daldelin.highqulityvideodownload;

@Deprecated
public interface LegacyApi {}
