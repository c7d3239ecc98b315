package com.daldelin.highqulityvideodownload;

public enum FileType {
    JSON(".json"), ZIP(".zip");

    public final String extension;

    FileType(String extension) {
        this.extension = extension;
    }

    public String tempExtension() {
        return ".temp" + extension;
    }
}
