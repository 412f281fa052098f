/*
 * Supplies SplashDelay objects for Dagger with no dependencies; create always returns the one
 * static factory, but get and newSplashDelay each construct a new SplashDelay.
 */
package br.com.mitario.domain.interactor;

import dagger.internal.Factory;

public final class SplashDelay_Factory implements Factory<SplashDelay> {
  private static final SplashDelay_Factory INSTANCE = new SplashDelay_Factory();

  @Override
  public SplashDelay get() {
    return provideInstance();
  }

  public static SplashDelay provideInstance() {
    return new SplashDelay();
  }

  public static SplashDelay_Factory create() {
    return INSTANCE;
  }

  public static SplashDelay newSplashDelay() {
    return new SplashDelay();
  }
}
