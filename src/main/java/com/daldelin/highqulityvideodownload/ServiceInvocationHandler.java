/*
 * Dynamic-proxy handler for a service interface. Calls declared by Object run on this handler, and
 * default interface methods go to the platform. Every other call is resolved through
 * serviceMethodCache into a ServiceMethodInfo, wrapped with the call's arguments in a
 * ServiceInvocation, and turned by that method's callAdapter into the proxy's return value.
 */
package com.daldelin.highqulityvideodownload;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ServiceInvocationHandler implements InvocationHandler {
    public final ServiceClient serviceMethodCache;
    public final Class service;
    public final RuntimePlatform platform;

    public ServiceInvocationHandler(ServiceClient serviceMethodCache, Class service) {
        this.serviceMethodCache = serviceMethodCache;
        this.service = service;
        this.platform = RuntimePlatform.INSTANCE;
    }

    @Override
    public Object invoke(final Object proxy, Method method, Object[] args)
            throws Throwable {
        // If the method is a method from Object then defer to normal invocation.
        if (method.getDeclaringClass() == Object.class) {
            // Running equals, hashCode and toString on the handler means the proxy reports the
            // handler's identity.
            return method.invoke(this, args);
        }

        if (platform.isDefaultMethod(method)) {
            return platform.invokeDefaultMethod(method, service, proxy, args);
        }

        ServiceMethodInfo serviceMethod = serviceMethodCache.loadServiceMethod(method);
        ServiceInvocation invocation = new ServiceInvocation<>(serviceMethod.requestFactory,
                serviceMethod.responseType, args, serviceMethod.parameterHandlers);

        return serviceMethod.callAdapter.adapt(invocation);
    }
}
