/*
 * Parses a reflected interface method into what a call needs. The constructor requires @POST,
 * gives each @Body parameter a request-body converter from the ServiceClient, and picks the call
 * adapter from the generic return type, which also fixes responseType. RequestFactory then turns
 * the call's arguments into an OkHttp Request against the client's base URL.
 */
package com.daldelin.highqulityvideodownload;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** What one service method needs to become a call: its request, its body converters and its call adapter. */
public final class ServiceMethodInfo {
    public final RequestFactory requestFactory;
    public final Type responseType;
    public final Converter<Object, RequestBody>[] parameterHandlers;
    public final CallAdapter<Object, Object> callAdapter;

    @SuppressWarnings("unchecked")
    public ServiceMethodInfo(ServiceClient retrofit, Method method) {
        POST post = method.getAnnotation(POST.class);
        // Only @POST is recognised; a method with any other or no HTTP annotation fails here.
        if (post == null) {
            throw new IllegalArgumentException("HTTP method annotation is required (e.g., @POST): " + method);
        }
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        Type[] parameterTypes = method.getGenericParameterTypes();
        // One slot per parameter; parameters without @Body keep a null slot, and create skips
        // those.
        parameterHandlers = new Converter[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Body) {
                    parameterHandlers[i] = (Converter<Object, RequestBody>) retrofit.requestBodyConverter(
                            parameterTypes[i], parameterAnnotations[i], method.getAnnotations());
                }
            }
        }
        // responseType is whatever the chosen adapter reports, which ServiceInvocation then uses
        // to pick its response converter.
        callAdapter = (CallAdapter<Object, Object>) retrofit.callAdapter(method.getGenericReturnType(), method.getAnnotations());
        responseType = callAdapter.responseType();
        // The @POST value becomes the relative URL, resolved against the base URL on each request.
        requestFactory = new RequestFactory(retrofit, "POST", post.value());
    }

    public static final class RequestFactory {
        public final ServiceClient retrofit;
        public final String httpMethod;
        public final String relativeUrl;

        public RequestFactory(ServiceClient retrofit, String httpMethod, String relativeUrl) {
            this.retrofit = retrofit;
            this.httpMethod = httpMethod;
            this.relativeUrl = relativeUrl;
        }

        public Request create(Object[] args, Converter<Object, RequestBody>[] parameterHandlers) throws java.io.IOException {
            RequestBody body = null;
            for (int i = 0; i < parameterHandlers.length; i++) {
                if (parameterHandlers[i] != null) {
                    body = parameterHandlers[i].convert(args[i]);
                }
            }
            return new Request.Builder()
                    .url(retrofit.urlSource.getUrl().resolve(relativeUrl))
                    .method(httpMethod, body)
                    .build();
        }
    }
}
