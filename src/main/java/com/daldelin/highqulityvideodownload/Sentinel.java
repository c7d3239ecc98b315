/*
 * A named marker object whose toString wraps its symbol in angle brackets, for example "<X>".
 */
package com.daldelin.highqulityvideodownload;

public final class Sentinel {
    public final String symbol;

    public Sentinel(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
