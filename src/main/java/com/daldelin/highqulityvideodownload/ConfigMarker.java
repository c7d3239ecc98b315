/*
 * Declares an empty marker interface with no methods or constants.
 */
package com.daldelin.highqulityvideodownload;

public interface ConfigMarker {
}
