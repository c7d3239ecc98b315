/*
 * Appends an int then a text to the builder, returning its whole contents.
 */
package com.daldelin.highqulityvideodownload;

public final class StringBuilderAppender {
    public static String appendIntAndText(StringBuilder sb, int value, String text) {
        sb.append(value);
        sb.append(text);
        return sb.toString();
    }
}
