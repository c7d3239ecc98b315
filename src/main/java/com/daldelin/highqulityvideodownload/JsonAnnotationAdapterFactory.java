package com.daldelin.highqulityvideodownload;

public final class JsonAnnotationAdapterFactory implements TypeAdapterFactory {
  public final ConstructorProvider gson;

  public JsonAnnotationAdapterFactory(ConstructorProvider gson) {
    this.gson = gson;
  }

  @Override public <T> TypeAdapter<T> create(ConverterFactory gson, TypeToken<T> type) {
    // Only the raw class is checked. A null return means this factory does not handle the type.
    JsonAdapter annotation = type.rawType.getAnnotation(JsonAdapter.class);
    if (annotation == null) {
      return null;
    }
    return (TypeAdapter<T>) createAdapter(this.gson, gson, type, annotation);
  }

  /**
   * The value must be a TypeAdapter or a TypeAdapterFactory; anything else throws. A factory's
   * create may itself give null for this type.
   */
  public static TypeAdapter<?> createAdapter(ConstructorProvider gson, ConverterFactory gson2,
                                             TypeToken<?> type, JsonAdapter annotation) {
    Class<?> value = annotation.value();
    TypeAdapter<?> typeAdapter;
    if (TypeAdapter.class.isAssignableFrom(value)) {
      Class<TypeAdapter<?>> adapterClass = (Class<TypeAdapter<?>>) value;
      typeAdapter = gson.get(new TypeToken<>(adapterClass)).construct();
    } else if (TypeAdapterFactory.class.isAssignableFrom(value)) {
      Class<TypeAdapterFactory> factoryClass = (Class<TypeAdapterFactory>) value;
      TypeAdapterFactory factory = gson.get(new TypeToken<>(factoryClass)).construct();
      typeAdapter = factory.create(gson2, type);
    } else {
      throw new IllegalArgumentException(
          "@JsonAdapter value must be TypeAdapter or TypeAdapterFactory reference.");
    }
    return typeAdapter;
  }
}
