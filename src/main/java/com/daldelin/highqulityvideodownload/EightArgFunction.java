/*
 * Generic function type with eight parameter types and result R, adding no members to
 * BaseFunction.
 */
package com.daldelin.highqulityvideodownload;

public interface EightArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> extends BaseFunction<R> {
}
