package com.daldelin.highqulityvideodownload;

import java.io.File;
import java.util.Comparator;

/**
 * Orders saved videos newest first.
 */
public class FileDateComparator implements Comparator<File> {

    public FileDateComparator(VideoListFragment fragment) {
    }

    @Override
    public int compare(File first, File second) {
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
