package com.daldelin.highqulityvideodownload;

import java.io.File;
import java.util.Comparator;

/**
 * Orders saved images newest first.
 */
public class FileDateComparator2 implements Comparator<File> {

    public FileDateComparator2(ImageListFragment fragment) {
    }

    @Override
    public int compare(File first, File second) {
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
