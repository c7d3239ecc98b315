/*
 * Unchecked exception that carries a message plus an integer code fixed at construction.
 */
package com.daldelin.highqulityvideodownload;

public class ComponentException extends RuntimeException {
    public final int code;

    public ComponentException(String message, int code) {
        super(message);
        this.code = code;
    }
}
