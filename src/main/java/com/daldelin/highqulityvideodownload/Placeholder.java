/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.daldelin.highqulityvideodownload;

public class Placeholder {
}
