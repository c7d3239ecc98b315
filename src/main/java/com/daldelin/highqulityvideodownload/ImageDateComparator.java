package com.daldelin.highqulityvideodownload;

import java.io.File;
import java.util.Comparator;

/**
 * Orders saved images newest first.
 */
public class ImageDateComparator implements Comparator<File> {

    public ImageDateComparator(ImageListFragment fragment) {
    }

    @Override
    public int compare(File first, File second) {
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
