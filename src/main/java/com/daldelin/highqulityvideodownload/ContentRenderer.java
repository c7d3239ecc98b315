/*
 * Declares an empty interface; ContentFactory returns instances of it.
 */
package com.daldelin.highqulityvideodownload;

public interface ContentRenderer {
}
