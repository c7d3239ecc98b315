/*
 * Represents a failed outcome as a Failure object wrapping a Throwable, with any other object
 * counting as success. Failure hashes by its exception, and exceptionOrNull unwraps the exception
 * for callers that check results.
 */
package com.daldelin.highqulityvideodownload;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers for outcomes that may be a {@link Failure} wrapping a {@link Throwable}.
 */
public final class Result<T> implements Serializable {

    public static final class Failure implements Serializable {

        @NotNull
        public final Throwable exception;

        public Failure(@NotNull Throwable exception) {
            this.exception = exception;
        }

        public boolean equals(@Nullable Object obj) {
            return (obj instanceof Failure) && ParamChecks.areEqual(this.exception, ((Failure) obj).exception);
        }

        public int hashCode() {
            return this.exception.hashCode();
        }

        @NotNull
        public String toString() {
            return StringBuilders.newBuilder("Failure(").append(this.exception).append(')').toString();
        }
    }

    @Nullable
    public static final Throwable exceptionOrNull(Object obj) {
        // A null argument and any non-Failure value both give null, so null here means no failure,
        // not a missing value.
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }
}
