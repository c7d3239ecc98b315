/*
 * One-way conversion from a value of type A to type B.
 */
package com.daldelin.highqulityvideodownload;

public interface Mapper<A, B> {
    B map(A value);
}
