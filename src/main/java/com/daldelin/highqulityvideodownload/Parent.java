/*
 * Marker interface with no methods.
 */
package com.daldelin.highqulityvideodownload;

public interface Parent {
}
