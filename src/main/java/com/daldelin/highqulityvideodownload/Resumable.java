/*
 * Marker interface: a CoroutineContinuation that declares no members of its own.
 */
package com.daldelin.highqulityvideodownload;

public interface Resumable<T> extends CoroutineContinuation<T> {
}
