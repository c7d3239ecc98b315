/*
 * Callback that receives a name and whether the selected item is a video.
 */
package com.daldelin.highqulityvideodownload;

public interface SelectionListener
{
    void onSelected(String name, boolean isVideo);
}
