/*
 * Declares an empty interface with no methods for types to implement.
 */
package com.daldelin.highqulityvideodownload;

public interface Callback {
}
