/*
 * Specializes ValueHandler to handlers whose result type is HandlerResult.
 */
package com.daldelin.highqulityvideodownload;

public interface ResultHandler<T> extends ValueHandler<T, HandlerResult> {
}
