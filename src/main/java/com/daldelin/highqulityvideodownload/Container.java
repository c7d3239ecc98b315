/*
 * Generic ArrayList subclass that adds no members, so it behaves exactly like ArrayList.
 */
package com.daldelin.highqulityvideodownload;

import java.util.ArrayList;

public class Container<T> extends ArrayList<T> {
}
