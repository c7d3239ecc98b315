/*
 * Writes a whole byte array to a file in one call and closes the stream when done.
 */
package com.daldelin.highqulityvideodownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bytes to a file, replacing what it held.
 */
public final class ByteFileWriter {
    public static void write(File file, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
