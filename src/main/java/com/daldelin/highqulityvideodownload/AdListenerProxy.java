/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.daldelin.highqulityvideodownload;

public interface AdListenerProxy {
}
