/*
 * A node type whose only operation returns its parent node.
 */
package com.daldelin.highqulityvideodownload;

public interface TaskNode {
    TaskNode getParent();
}
