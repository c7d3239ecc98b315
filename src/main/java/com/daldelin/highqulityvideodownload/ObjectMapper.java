/*
 * Stateless, so the single INSTANCE serves every caller; each map call wraps the value in a new
 * Wrapper.
 */
package com.daldelin.highqulityvideodownload;

public final class ObjectMapper implements Mapper<Object, Wrapper<Object>> {
    public static final ObjectMapper INSTANCE = new ObjectMapper();

    @Override
    public Wrapper<Object> map(Object value) {
        return new Wrapper<>(value);
    }
}
