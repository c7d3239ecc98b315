/*
 * Builds a readable signature for a function object from its generic interface types.
 */
package com.daldelin.highqulityvideodownload;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ReflectionUtil {
    public static final ReflectionUtil factory = new ReflectionUtil();

    /** Renders a lambda by its function type, as "(P1, P2) -> R". */
    public String renderLambdaToString(Object lambda) {
        // The first parameterized interface is used: its last type argument is the result and the
        // rest are parameters. Example: an interface I<String, Integer, Boolean> gives
        // "(java.lang.String, java.lang.Integer) -> java.lang.Boolean".
        for (Type type : lambda.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                StringBuilder text = new StringBuilder("(");
                for (int i = 0; i < args.length - 1; i++) {
                    text.append(i > 0 ? ", " : "").append(args[i].getTypeName());
                }
                return text.append(") -> ").append(args[args.length - 1].getTypeName()).toString();
            }
        }
        // If the class has no parameterized interface, its class name is returned instead.
        return lambda.getClass().getName();
    }
}
