/*
 * Serves one fixed adapter for a single type, matching the requested raw class against either
 * rawType or boxedType, and returns null for any other type so that Gson moves on to its next
 * factory.
 */
package com.daldelin.highqulityvideodownload;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class SingleTypeAdapterFactory implements TypeAdapterFactory {
  public final Class rawType;
  public final Class boxedType;
  public final TypeAdapter delegate;

  public SingleTypeAdapterFactory(Class rawType, Class boxedType, TypeAdapter delegate) {
    this.rawType = rawType;
    this.boxedType = boxedType;
    this.delegate = delegate;
  }

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Class<? super T> requestedType = typeToken.getRawType();
    // Classes are compared by identity, so subclasses do not match.
    boolean matches = requestedType == rawType || requestedType == boxedType;
    return matches ? delegate : null;
  }

  @Override
  public String toString() {
    return "Factory[type=" + rawType.getName() + "+" + boxedType.getName() + ",adapter=" + delegate
        + "]";
  }
}
