/*
 * A Function subtype that adds no members of its own.
 */
package com.daldelin.highqulityvideodownload;

public interface BaseFunction<R> extends Function<R> {
}
