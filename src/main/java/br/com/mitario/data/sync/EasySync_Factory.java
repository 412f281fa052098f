/*
 * Supplies EasySync objects through one shared factory instance. get, provideInstance and
 * newEasySync each build a new EasySync with its no-argument constructor.
 */
package br.com.mitario.data.sync;

import dagger.internal.Factory;

public final class EasySync_Factory implements Factory<EasySync> {
  private static final EasySync_Factory INSTANCE = new EasySync_Factory();

  @Override
  public EasySync get() {
    return provideInstance();
  }

  public static EasySync provideInstance() {
    return new EasySync();
  }

  public static EasySync_Factory create() {
    return INSTANCE;
  }

  public static EasySync newEasySync() {
    return new EasySync();
  }
}
