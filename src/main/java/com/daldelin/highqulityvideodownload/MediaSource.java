/*
 * Empty class with no fields or methods.
 */
package com.daldelin.highqulityvideodownload;

public class MediaSource {
}
