/*
 * Empty interface; implementing it adds no methods or behaviour.
 */
package com.daldelin.highqulityvideodownload;

public interface MarkerInterfaceA {
}
