/*
 * Interface that declares no methods.
 */
package com.daldelin.highqulityvideodownload;

public interface OutcomeDatabase {
}
