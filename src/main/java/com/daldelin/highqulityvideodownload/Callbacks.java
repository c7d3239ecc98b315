/*
 * Groups a nested holder that pairs a Callbacks instance with a character sequence. Both
 * references are stored as given, with no copying or checks.
 */
package com.daldelin.highqulityvideodownload;

public class Callbacks {
    public static class SplitIterator {
        public final Callbacks callbacks;
        public final CharSequence toSplit;

        public SplitIterator(Callbacks callbacks, CharSequence toSplit) {
            this.callbacks = callbacks;
            this.toSplit = toSplit;
        }
    }
}
