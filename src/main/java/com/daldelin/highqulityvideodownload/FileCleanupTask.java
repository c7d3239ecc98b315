package com.daldelin.highqulityvideodownload;

import java.io.File;

/**
 * Deletes the partial file of a cancelled download.
 */
public class FileCleanupTask implements Runnable {
    private final String tempPath;

    public FileCleanupTask(int downloadId, String tempPath) {
        this.tempPath = tempPath;
    }

    @Override
    public void run() {
        new File(tempPath).delete();
    }
}
