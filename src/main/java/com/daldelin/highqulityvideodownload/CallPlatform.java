/*
 * Adapts Retrofit service methods whose return type is Call, and runs the default methods of
 * service interfaces. The factory reads the response type from Call's first type argument. It
 * hands each call back unchanged except for its callback executor. The executor is chosen once,
 * when the factory is built, and every adapted call shares it.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/** The platform the service calls run on: callbacks are delivered on the main thread by default. */
public class CallPlatform {
    public static final CallPlatform instance = new CallPlatform();

    public CallAdapter.Factory defaultCallAdapterFactory(Executor callbackExecutor) {
        final Executor executor = callbackExecutor != null ? callbackExecutor : new Handler(Looper.getMainLooper())::post;
        return new CallAdapter.Factory() {
            @Override
            public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                // Returning null tells Retrofit this factory declines the type, so Retrofit tries
                // the next registered factory.
                if (getRawType(returnType) != Call.class) {
                    return null;
                }
                // For Call<User> the response type is User, and Call<? extends User> also yields
                // User through its upper bound. A raw Call return type is not a ParameterizedType
                // and fails this cast with ClassCastException.
                final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
                return new CallAdapter<Object, Call<Object>>() {
                    @Override
                    public Type responseType() {
                        return responseType;
                    }

                    // adapt casts each call to ServiceInvocation, so the calls it receives must be
                    // of that type. It returns the same call object after setting the shared
                    // executor on it.
                    @Override
                    public Call<Object> adapt(Call<Object> call) {
                        ((ServiceInvocation<Object>) call).callbackExecutor = executor;
                        return call;
                    }
                };
            }
        };
    }

    public boolean isDefaultMethod(Method method) {
        return method.isDefault();
    }

    /**
     * Runs the interface's default method body on the proxy with the given args, through
     * InvocationHandler.invokeDefault.
     */
    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object proxy, Object[] args) throws Throwable {
        return InvocationHandler.invokeDefault(proxy, method, args);
    }
}
