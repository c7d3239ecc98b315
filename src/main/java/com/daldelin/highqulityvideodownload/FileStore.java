package com.daldelin.highqulityvideodownload;

import java.io.File;

public class FileStore {
    public final File sessionsDir;

    public FileStore(File sessionsDir) {
        this.sessionsDir = sessionsDir;
    }

    public File getSessionFile(String sessionId, String fileName) {
        File dir = new File(sessionsDir, sessionId);
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
