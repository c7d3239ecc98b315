/*
 * Opens one stream of an HTTPS connection only when invoked: kind 0 yields the input stream, and
 * any other kind yields the error stream.
 */
package com.daldelin.highqulityvideodownload;

import javax.net.ssl.HttpsURLConnection;

public final class HttpStreamSupplier extends Lambda implements ThunkFunction {

    public final int kind;
    public final HttpsURLConnection connection;

    public HttpStreamSupplier(HttpsURLConnection connection, int kind) {
        super(0);
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public Object invoke() {
        try {
            switch (kind) {
                case 0:
                    return connection.getInputStream();
                default:
                    return connection.getErrorStream();
            }
        } catch (Throwable throwable) {
            // Any failure, including a checked IOException from the connection, is rethrown
            // unchanged and undeclared, so callers catch the original exception type rather than a
            // wrapper.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
