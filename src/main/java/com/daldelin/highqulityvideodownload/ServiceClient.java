/*
 * The client is built from an OkHttpClient, a base-URL source and ordered converter and
 * call-adapter factory lists. loadServiceMethod parses each reflected interface method once into a
 * ServiceMethodInfo, which calls back into callAdapter and requestBodyConverter during parsing.
 * ServiceInvocation later uses responseBodyConverter and the client to run the call. Every lookup
 * walks its factory list in order and takes the first non-null answer.
 */
package com.daldelin.highqulityvideodownload;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;

/** Turns the methods of a service interface into HTTP calls against a base URL. */
public final class ServiceClient {
    /**
     * Concurrent map with computeIfAbsent, so each Method is parsed at most once even when several
     * threads first call it at the same time.
     */
    public final Map<Method, ServiceMethodInfo> serviceMethodCache = new ConcurrentHashMap<>();
    public final OkHttpClient client;
    public final UrlProvider urlSource;
    public final List<Converter.Factory> converterFactories;
    public final List<CallAdapter.Factory> callAdapterFactories;
    public final boolean validateEagerly;

    public ServiceClient(OkHttpClient client, UrlSource urlSource, List<Converter.Factory> converterFactories,
            List<CallAdapter.Factory> callAdapterFactories, Executor callbackExecutor, boolean validateEagerly) {
        this.client = client;
        this.urlSource = urlSource;
        this.converterFactories = converterFactories;
        this.callAdapterFactories = callAdapterFactories;
        this.validateEagerly = validateEagerly;
    }

    public ServiceMethodInfo loadServiceMethod(Method method) {
        return serviceMethodCache.computeIfAbsent(method, m -> new ServiceMethodInfo(this, m));
    }

    /**
     * Factory order matters: an earlier factory that accepts the type hides any later one. Null is
     * passed where a Retrofit instance would go.
     */
    public CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations) {
        for (CallAdapter.Factory factory : callAdapterFactories) {
            CallAdapter<?, ?> adapter = factory.get(returnType, annotations, null);
            if (adapter != null) {
                return adapter;
            }
        }
        // When no factory claims the type, the call fails here at parse time rather than when the
        // request is made.
        throw new IllegalArgumentException("Could not locate call adapter for " + returnType);
    }

    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        // RequestBody arguments need no converter: they pass through as they are, before any
        // factory is asked.
        if (type == RequestBody.class) {
            return value -> (RequestBody) value;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, null);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }

    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        // Same shortcut as above: a raw ResponseBody is returned without conversion.
        if (type == ResponseBody.class) {
            return value -> value;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, null);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    public static final class Builder {
        public UrlSource urlSource;
        public final List<Converter.Factory> converterFactories = new ArrayList<>();
        public final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        public OkHttpClient client;
    }
}
