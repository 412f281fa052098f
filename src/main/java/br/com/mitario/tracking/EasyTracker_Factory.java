/*
 * Builds EasyTracker instances around a TrackerFactory. Each get() queries the provider given to
 * create() or to the constructor and passes the result straight to the EasyTracker constructor. No
 * instance is kept between calls.
 */
package br.com.mitario.tracking;

import br.com.mitario.tracking.tracker.TrackerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EasyTracker_Factory implements Factory<EasyTracker> {
  private final Provider<TrackerFactory> trackerFactoryProvider;

  public EasyTracker_Factory(Provider<TrackerFactory> trackerFactoryProvider) {
    this.trackerFactoryProvider = trackerFactoryProvider;
  }

  @Override
  public EasyTracker get() {
    return provideInstance(trackerFactoryProvider);
  }

  /**
   * get() uses this shared path; newEasyTracker serves callers that already hold a TrackerFactory.
   */
  public static EasyTracker provideInstance(Provider<TrackerFactory> trackerFactoryProvider) {
    return new EasyTracker(trackerFactoryProvider.get());
  }

  public static EasyTracker_Factory create(Provider<TrackerFactory> trackerFactoryProvider) {
    return new EasyTracker_Factory(trackerFactoryProvider);
  }

  public static EasyTracker newEasyTracker(TrackerFactory trackerFactory) {
    return new EasyTracker(trackerFactory);
  }
}
