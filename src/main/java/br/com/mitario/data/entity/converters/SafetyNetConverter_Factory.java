/*
 * Dagger factory for SafetyNetConverter. create always returns the same shared factory, while get,
 * provideInstance and newSafetyNetConverter each build a new converter that takes no dependencies.
 */
package br.com.mitario.data.entity.converters;

import dagger.internal.Factory;

public final class SafetyNetConverter_Factory implements Factory<SafetyNetConverter> {
  private static final SafetyNetConverter_Factory INSTANCE = new SafetyNetConverter_Factory();

  @Override
  public SafetyNetConverter get() {
    return provideInstance();
  }

  public static SafetyNetConverter provideInstance() {
    return new SafetyNetConverter();
  }

  public static SafetyNetConverter_Factory create() {
    return INSTANCE;
  }

  public static SafetyNetConverter newSafetyNetConverter() {
    return new SafetyNetConverter();
  }
}
