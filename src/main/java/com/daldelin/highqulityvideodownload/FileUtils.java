package com.daldelin.highqulityvideodownload;

import java.io.File;

public final class FileUtils {
    /**
     * The file a download writes to until it completes.
     */
    public static String buildPath(String directory, String fileName) {
        return directory + File.separator + fileName + ".temp";
    }
}
