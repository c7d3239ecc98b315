/*
 * Adapts Gson's streaming JsonReader to an API with no checked exceptions. Every read goes through
 * call, which turns an IOException into JsonParseException. selectName and skipName share the
 * nameSkipped flag, so a name that matched no option counts as already consumed.
 */
package com.daldelin.highqulityvideodownload;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/** Lottie's JSON reader, handed on to gson's streaming reader. */
public class LottieJsonReader {
    public enum Token {
        /**
         * The constants must keep the same names as Gson's JsonToken, because peek converts
         * between them by name with valueOf.
         */
        BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
    }

    public static final class JsonReaderOptions {
        /**
         * Order matters: selectName returns a position in this array.
         */
        public final String[] names;

        private JsonReaderOptions(String[] names) {
            this.names = names;
        }

        public static JsonReaderOptions of(String... names) {
            return new JsonReaderOptions(names);
        }
    }

    private interface Step<T> {
        T run() throws IOException;
    }

    public final JsonReader reader;
    /**
     * True after selectName read a name that matched nothing; skipName clears it.
     */
    private boolean nameSkipped;

    public LottieJsonReader(Reader in) {
        reader = new JsonReader(in);
    }

    private static <T> T call(Step<T> step) {
        try {
            return step.run();
        } catch (IOException e) {
            throw new JsonParseException(e);
        }
    }

    public Token peek() {
        return call(() -> Token.valueOf(reader.peek().name()));
    }

    public void beginArray() {
        call(() -> { reader.beginArray(); return null; });
    }

    public void endArray() {
        call(() -> { reader.endArray(); return null; });
    }

    public void beginObject() {
        call(() -> { reader.beginObject(); return null; });
    }

    public void endObject() {
        call(() -> { reader.endObject(); return null; });
    }

    public boolean hasNext() {
        return call(reader::hasNext);
    }

    public boolean nextBoolean() {
        return call(reader::nextBoolean);
    }

    public double nextDouble() {
        return call(reader::nextDouble);
    }

    /** Reads the next name and returns its index in options, or -1; an unknown name counts as skipped. */
    public int selectName(JsonReaderOptions options) {
        // Example: with options ("a", "b"), the name "b" gives 1 and the name "c" gives -1. If a
        // name appears twice in the options, its first index is returned.
        int index = Arrays.asList(options.names).indexOf(call(reader::nextName));
        nameSkipped = index < 0;
        return index;
    }

    public void skipName() {
        // After an unmatched selectName this only clears the flag. Otherwise, including after a
        // matched name, it reads and discards the next name.
        if (!nameSkipped) {
            call(reader::nextName);
        }
        nameSkipped = false;
    }

    public void skipValue() {
        call(() -> { reader.skipValue(); return null; });
    }
}
