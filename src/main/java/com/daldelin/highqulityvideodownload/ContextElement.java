/*
 * Looks up an element by a typed key; Element and Key are nested inside this interface.
 */
package com.daldelin.highqulityvideodownload;

public interface ContextElement {
    <E extends Element> E get(Key<E> key);

    interface Element extends ContextElement {
    }

    interface Key<E extends Element> {
    }
}
