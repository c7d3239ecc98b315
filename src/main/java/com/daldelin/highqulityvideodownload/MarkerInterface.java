/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.daldelin.highqulityvideodownload;

public interface MarkerInterface {
}
