/*
 * Reads an HTTP response stream into a byte array, up to a size limit, and returns an empty array
 * instead of throwing. The stream comes from invoking the supplier as a ThunkFunction. A null
 * stream or any failure while opening, reading or closing yields an empty array.
 */
package com.yandex.metrica.network.impl;

import com.daldelin.highqulityvideodownload.HttpStreamSupplier;
import com.daldelin.highqulityvideodownload.IoUtils;
import com.daldelin.highqulityvideodownload.ParamChecks;
import com.daldelin.highqulityvideodownload.ThunkFunction;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class ByteStreamReader {

    public static final ByteStreamReader INSTANCE = new ByteStreamReader();

    private ByteStreamReader() {
    }

    public final byte[] readBytes(int i, HttpStreamSupplier httpStreamSupplier) {
        try {
            InputStream inputStream = (InputStream) ((ThunkFunction) httpStreamSupplier).invoke();
            if (inputStream == null) {
                return new byte[0];
            }
            byte[] byteArray;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    byte[] bArr = new byte[8192];
                    int i2 = 0;
                    // Reading stops once more than the limit has been collected
                    while (true) {
                        int c = inputStream.read(bArr);
                        // The limit i is checked only after a chunk has been added, so the result
                        // can pass it by up to one buffer. With i = 10000, two reads of 8192 give
                        // 16384 bytes. The third pass reads a chunk, sees 16384 > 10000 and stops
                        // without keeping that chunk.
                        if (-1 == c || i2 > i) {
                            break;
                        }
                        if (c > 0) {
                            byteArrayOutputStream.write(bArr, 0, c);
                            i2 += c;
                        }
                    }
                    byteArray = byteArrayOutputStream.toByteArray();
                    ParamChecks.checkNotNullExpressionValue(byteArray, "it.toByteArray()");
                } catch (Throwable th) {
                    // A read failure is swallowed here. byteArray stays null, both streams are
                    // still closed, and the method returns an empty array.
                    byteArray = null;
                }
                IoUtils.close(byteArrayOutputStream, null);
            } catch (Throwable th) {
                // Reached when creating or closing the buffer throws. The input stream is closed
                // with that throwable passed along, and an empty array is returned.
                IoUtils.close(inputStream, th);
                return new byte[0];
            }
            IoUtils.close(inputStream, null);
            return byteArray != null ? byteArray : new byte[0];
        } catch (Throwable th) {
            return new byte[0];
        }
    }
}
