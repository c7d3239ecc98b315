/*
 * Empty interface: implementing it adds no methods or behaviour to a class.
 */
package com.daldelin.highqulityvideodownload;

public interface Marker {

}
