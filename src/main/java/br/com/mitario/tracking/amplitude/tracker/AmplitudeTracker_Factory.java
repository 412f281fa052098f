/*
 * Supplies AmplitudeTracker objects, which take no dependencies. create() therefore returns one
 * shared factory, and its get() builds a new tracker each time.
 */
package br.com.mitario.tracking.amplitude.tracker;

import dagger.internal.Factory;

public final class AmplitudeTracker_Factory implements Factory<AmplitudeTracker> {
  /**
   * The single factory that create() reuses; it holds no state.
   */
  private static final AmplitudeTracker_Factory INSTANCE = new AmplitudeTracker_Factory();

  @Override
  public AmplitudeTracker get() {
    return provideInstance();
  }

  public static AmplitudeTracker provideInstance() {
    return new AmplitudeTracker();
  }

  public static AmplitudeTracker_Factory create() {
    return INSTANCE;
  }

  public static AmplitudeTracker newAmplitudeTracker() {
    return new AmplitudeTracker();
  }
}
