/*
 * Empty class with no fields or methods of its own.
 */
package com.daldelin.highqulityvideodownload;

public class AnimationComposition {
}
