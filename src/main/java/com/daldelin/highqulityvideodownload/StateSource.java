/*
 * State hierarchy: INITIAL is a shared plain State, Done marks completion, and Error carries the
 * throwable.
 */
package com.daldelin.highqulityvideodownload;

public interface StateSource {
    State INITIAL = new State();

    class State {
        public static final class Done extends State {
        }

        public static final class Error extends State {
            public final Throwable error;

            public Error(Throwable error) {
                this.error = error;
            }
        }
    }
}
