/*
 * A TaskNode subtype that adds no members, so it marks a kind of node by its type alone.
 */
package com.daldelin.highqulityvideodownload;

public interface TerminalNode extends TaskNode {
}
