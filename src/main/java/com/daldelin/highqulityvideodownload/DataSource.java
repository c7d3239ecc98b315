/*
 * Raw Retrofit Converter type with no added methods; the raw type is why rawtypes warnings are
 * suppressed.
 */
package com.daldelin.highqulityvideodownload;

import retrofit2.Converter;

@SuppressWarnings("rawtypes")
public interface DataSource extends Converter {
}
