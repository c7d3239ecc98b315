package com.daldelin.highqulityvideodownload;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface Cache2 {
    boolean writeStreamToFile(Object value, File file, Options options);
}
