package com.daldelin.highqulityvideodownload;

public final class StringBuilderAppender {
    /**
     * Mutates sb, so the result includes whatever sb held before.
     */
    public static String appendIntAndText(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }
}
