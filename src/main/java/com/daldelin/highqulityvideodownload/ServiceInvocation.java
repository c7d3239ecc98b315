/*
 * Runs one service-method call: the request is built from the stored arguments and converters,
 * sent through the client's OkHttp client, and the response is turned into a Retrofit Response.
 * rawCall() enforces single use for both execute and enqueue, and cancel and isCanceled only see
 * the OkHttp call once it exists. clone gives a fresh, unexecuted copy with the same inputs.
 */
package com.daldelin.highqulityvideodownload;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/** One call of a service method: builds the request from its arguments and runs it on the client. */
public final class ServiceInvocation<T> implements Call<T> {
    public final ServiceMethodInfo.RequestFactory requestFactory;
    public final Type responseType;
    public final Object[] args;
    public final Converter<Object, RequestBody>[] parameterHandlers;
    public final Converter<ResponseBody, T> responseConverter;
    /**
     * The default runs callbacks on whichever thread delivers the result, which is OkHttp's
     * callback thread for enqueue.
     */
    public Executor callbackExecutor = Runnable::run;
    private okhttp3.Call rawCall;
    private boolean executed;

    @SuppressWarnings("unchecked")
    public ServiceInvocation(ServiceMethodInfo.RequestFactory requestFactory, Type responseType, Object[] args,
            Converter<Object, RequestBody>[] parameterHandlers) {
        this.requestFactory = requestFactory;
        this.responseType = responseType;
        this.args = args;
        this.parameterHandlers = parameterHandlers;
        // The response converter is looked up once per invocation; if no factory handles
        // responseType, construction throws IllegalArgumentException.
        this.responseConverter = (Converter<ResponseBody, T>) requestFactory.retrofit.responseBodyConverter(responseType, new Annotation[0]);
    }

    /**
     * Single use: executed is set before the request is built, so even a call whose request fails
     * to build is spent, and a second execute or enqueue throws IllegalStateException.
     */
    private synchronized okhttp3.Call rawCall() throws IOException {
        if (executed) {
            throw new IllegalStateException("Already executed.");
        }
        executed = true;
        rawCall = requestFactory.retrofit.client.newCall(requestFactory.create(args, parameterHandlers));
        return rawCall;
    }

    private Response<T> parseResponse(okhttp3.Response rawResponse) throws IOException {
        ResponseBody body = rawResponse.body();
        // A non-2xx response keeps its raw body for Response.error; it is neither converted nor
        // closed here.
        if (!rawResponse.isSuccessful()) {
            return Response.error(body, rawResponse);
        }
        // The finally block closes the body after conversion, whether convert returns or throws.
        try {
            return Response.success(responseConverter.convert(body), rawResponse);
        } finally {
            body.close();
        }
    }

    @Override
    public Response<T> execute() throws IOException {
        // Blocks the calling thread until OkHttp returns a response or throws.
        return parseResponse(rawCall().execute());
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        final okhttp3.Call call;
        // A reuse IllegalStateException or a request-building failure reaches the callback as
        // onFailure instead of being thrown to the caller.
        try {
            call = rawCall();
        } catch (IOException | RuntimeException e) {
            callbackExecutor.execute(() -> callback.onFailure(this, e));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call rawCall, okhttp3.Response rawResponse) {
                try {
                    Response<T> response = parseResponse(rawResponse);
                    callbackExecutor.execute(() -> callback.onResponse(ServiceInvocation.this, response));
                } catch (IOException | RuntimeException e) {
                    // Conversion errors go through the same onFailure path, and non-IO exceptions
                    // are wrapped in IOException, so the caller sees a single failure route.
                    onFailure(rawCall, e instanceof IOException ? (IOException) e : new IOException(e));
                }
            }

            @Override
            public void onFailure(okhttp3.Call rawCall, IOException e) {
                callbackExecutor.execute(() -> callback.onFailure(ServiceInvocation.this, e));
            }
        });
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        okhttp3.Call call;
        // The field is read under the lock, but cancel runs outside it, so the lock isn't held
        // during OkHttp's work.
        synchronized (this) {
            call = rawCall;
        }
        // Before the first execute or enqueue there is no raw call, so cancel does nothing.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        okhttp3.Call call;
        synchronized (this) {
            call = rawCall;
        }
        // Reports false until a raw call exists.
        return call != null && call.isCanceled();
    }

    @Override
    public Call<T> clone() {
        // The copy shares the args and converter arrays and looks up its response converter again;
        // only callbackExecutor is carried over from this instance.
        ServiceInvocation<T> copy = new ServiceInvocation<>(requestFactory, responseType, args, parameterHandlers);
        copy.callbackExecutor = callbackExecutor;
        return copy;
    }

    @Override
    public Request request() {
        // Builds a new Request on each call from the same inputs; a conversion IOException is
        // rethrown unchecked.
        try {
            return requestFactory.create(args, parameterHandlers);
        } catch (IOException e) {
            throw new RuntimeException("Unable to create request.", e);
        }
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
