/*
 * Declares an interface with no members, usable only as a type.
 */
package com.daldelin.highqulityvideodownload;

public interface EmptyMarkerInterface {
}
