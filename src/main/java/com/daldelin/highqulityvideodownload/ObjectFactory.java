package com.daldelin.highqulityvideodownload;

public class ObjectFactory extends AbstractFactory<Object, Object> {
  public static final ObjectFactory INSTANCE = new ObjectFactory();

  public ObjectFactory() {
    // The unchecked double cast lets the untyped mapper pass as a Wrapper-producing mapper.
    super((Mapper<Object, Wrapper<Object>>) (Mapper) ObjectMapper.INSTANCE, 0);
  }
}
