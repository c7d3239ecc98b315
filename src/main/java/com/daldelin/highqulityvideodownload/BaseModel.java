/*
 * Empty abstract base type that model classes can extend; it declares no members.
 */
package com.daldelin.highqulityvideodownload;

public abstract class BaseModel {
}
