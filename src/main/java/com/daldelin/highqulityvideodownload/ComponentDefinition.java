/*
 * Declares an empty generic class whose type parameter carries no members.
 */
package com.daldelin.highqulityvideodownload;

public class ComponentDefinition<T> {
}
