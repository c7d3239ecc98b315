/*
 * Unchecked wrapper that LottieJsonReader throws in place of the IOException raised by Gson's
 * reader.
 */
package com.daldelin.highqulityvideodownload;

public class JsonParseException extends RuntimeException {
    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
