/*
 * Wraps a FileStore and fixes UTF-8 as its character set. After a failed write, the file is
 * deleted.
 */
package com.daldelin.highqulityvideodownload;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class MetadataFileStore {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public final FileStore fileStore;

    public MetadataFileStore(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    public static void handleWriteFailure(File file) {
        // The boolean returned by delete is not checked.
        file.delete();
    }
}
