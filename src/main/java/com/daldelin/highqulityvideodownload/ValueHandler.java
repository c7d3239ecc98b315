package com.daldelin.highqulityvideodownload;

/**
 * A generic interface over types T and R that declares no methods.
 */
public interface ValueHandler<T, R> {
}
