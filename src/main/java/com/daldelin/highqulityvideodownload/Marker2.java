/*
 * Empty interface with no methods, so implementing it adds nothing.
 */
package com.daldelin.highqulityvideodownload;

public interface Marker2 {
}
