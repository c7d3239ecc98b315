/*
 * Contract for objects that run their setup when initialize is called.
 */
package com.daldelin.highqulityvideodownload;

public interface Initializable {

    void initialize();
}
