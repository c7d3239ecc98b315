/*
 * Marker type giving a Function returning R six extra type parameters, adding no methods.
 */
package com.daldelin.highqulityvideodownload;

public interface ParamFunction<P1, P2, P3, P4, P5, P6, R> extends Function<R> {}
