/*
 * Object-typed AbstractFactory built on ObjectMapper.INSTANCE and 0, with INSTANCE holding one
 * shared factory.
 */
package com.daldelin.highqulityvideodownload;

public class ObjectFactory extends AbstractFactory<Object, Object> {
  public static final ObjectFactory INSTANCE = new ObjectFactory();

  public ObjectFactory() {
    super(ObjectMapper.INSTANCE, 0);
  }
}
