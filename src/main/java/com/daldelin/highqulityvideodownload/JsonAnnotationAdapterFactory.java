/*
 * Gson type-adapter factory that applies a @JsonAdapter annotation found on the class being
 * converted. create reads the annotation from the raw type, and createAdapter builds the named
 * class through Gson's ConstructorConstructor. A named TypeAdapter is used as it is, while a named
 * TypeAdapterFactory is constructed and then asked for an adapter for the same type.
 */
package com.daldelin.highqulityvideodownload;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

public final class JsonAnnotationAdapterFactory implements TypeAdapterFactory {
  public final ConstructorConstructor constructorConstructor;

  public JsonAnnotationAdapterFactory(ConstructorConstructor constructorConstructor) {
    this.constructorConstructor = constructorConstructor;
  }

  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    JsonAdapter annotation = type.getRawType().getAnnotation(JsonAdapter.class);
    // Returning null tells Gson that this factory does not handle the type, so Gson moves on to
    // its next factory.
    if (annotation == null) {
      return null;
    }
    return (TypeAdapter<T>) createAdapter(this.constructorConstructor, gson, type, annotation);
  }

  public static TypeAdapter<?> createAdapter(ConstructorConstructor constructorConstructor, Gson gson,
                                             TypeToken<?> type, JsonAdapter annotation) {
    Class<?> value = annotation.value();
    TypeAdapter<?> typeAdapter;
    if (TypeAdapter.class.isAssignableFrom(value)) {
      Class<TypeAdapter<?>> adapterClass = (Class<TypeAdapter<?>>) value;
      typeAdapter = constructorConstructor.get(TypeToken.get(adapterClass)).construct();
    } else if (TypeAdapterFactory.class.isAssignableFrom(value)) {
      Class<TypeAdapterFactory> factoryClass = (Class<TypeAdapterFactory>) value;
      TypeAdapterFactory factory = constructorConstructor.get(TypeToken.get(factoryClass)).construct();
      // The constructed factory may itself return null for this type, and that null is passed back
      // unchanged.
      typeAdapter = factory.create(gson, type);
    } else {
      // Any annotation value that is neither an adapter nor a factory class is rejected.
      throw new IllegalArgumentException(
          "@JsonAdapter value must be TypeAdapter or TypeAdapterFactory reference.");
    }
    return typeAdapter;
  }
}
