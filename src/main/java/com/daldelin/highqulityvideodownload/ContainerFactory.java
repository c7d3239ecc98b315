/*
 * Builds a new Container on every create call, ignoring the registry passed to the constructor.
 */
package com.daldelin.highqulityvideodownload;

public class  ContainerFactory implements InstanceFactory<Object> {
  public ContainerFactory(FactoryRegistry registry) {}

  @Override
  public Object create() {
    return new  Container<>();
  }
}
