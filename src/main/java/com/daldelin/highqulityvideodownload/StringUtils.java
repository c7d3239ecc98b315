package com.daldelin.highqulityvideodownload;

public final class StringUtils {
	
	/**
	 * String.valueOf turns null into "null", so a null s adds 4 to v.
	 */
	public static int addLength(final String s, final int v) {
        return String.valueOf(s).length() + v;
    }
}
