/*
 * Empty class: it declares no fields or methods.
 */
package com.daldelin.highqulityvideodownload;

public class ShapeType {
}
