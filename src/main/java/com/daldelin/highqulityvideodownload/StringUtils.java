package com.daldelin.highqulityvideodownload;

public final class StringUtils {
	
	/**
	 * String.valueOf turns null into "null", so a null text adds 4 to length.
	 */
	public static int addLength(final String text, final int length) {
        return String.valueOf(text).length() + length;
    }
}
