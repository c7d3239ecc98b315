/*
 * A ThunkFunction under another name; it adds no methods.
 */
package com.daldelin.highqulityvideodownload;

public interface NoArgFunction<R> extends ThunkFunction<R> {
}
