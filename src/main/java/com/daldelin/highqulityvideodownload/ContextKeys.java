/*
 * Defines one shared anonymous Key instance as a constant.
 */
package com.daldelin.highqulityvideodownload;

public final class ContextKeys {
    public static final ContextElement.Key<ContextElement.Element> KEY = new ContextElement.Key<ContextElement.Element>() {
    };
}
