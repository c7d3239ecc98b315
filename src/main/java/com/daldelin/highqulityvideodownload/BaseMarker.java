/*
 * Empty abstract base class with only a public no-argument constructor.
 */
package com.daldelin.highqulityvideodownload;

public abstract class BaseMarker {

    public BaseMarker() {
    }
}
