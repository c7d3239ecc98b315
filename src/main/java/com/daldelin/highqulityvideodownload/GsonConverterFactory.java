/*
 * Turns Retrofit bodies into objects and back by looking up a Gson TypeAdapter for the declared
 * type. Request bodies get a GsonRequestBodyConverter built with the Gson instance, and responses
 * get a ResourceHolder built from the adapter alone. Annotations are ignored, and neither method
 * returns null, so Retrofit never falls through to a later factory.
 */
package com.daldelin.highqulityvideodownload;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A converter factory that reads and writes bodies through JSON type adapters.
 */
public final class GsonConverterFactory extends Converter.Factory {

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        // Fails at construction with a NullPointerException rather than at the first conversion.
        Objects.requireNonNull(gson, "gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new ResourceHolder(adapter);
    }
}
