/*
 * An abstract class with no members; it can only be extended, not instantiated.
 */
package com.daldelin.highqulityvideodownload;

public abstract class ThreadBase {
}
