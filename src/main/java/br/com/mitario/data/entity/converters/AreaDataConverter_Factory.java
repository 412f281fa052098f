/*
 * Dagger factory for AreaDataConverter. create always returns the same shared factory, while get,
 * provideInstance and newAreaDataConverter each build a new converter that takes no dependencies.
 */
package br.com.mitario.data.entity.converters;

import dagger.internal.Factory;

public final class AreaDataConverter_Factory implements Factory<AreaDataConverter> {
  private static final AreaDataConverter_Factory INSTANCE = new AreaDataConverter_Factory();

  @Override
  public AreaDataConverter get() {
    return provideInstance();
  }

  public static AreaDataConverter provideInstance() {
    return new AreaDataConverter();
  }

  public static AreaDataConverter_Factory create() {
    return INSTANCE;
  }

  public static AreaDataConverter newAreaDataConverter() {
    return new AreaDataConverter();
  }
}
