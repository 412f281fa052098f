/*
 * Creates an EasyTracker by passing a TrackerFactory from its provider to
 * TrackerModule.providesEasyTracker, and rejects a null result. get() goes through the static
 * provideInstance and proxy methods, and nothing is cached.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.tracker.TrackerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackerModule_ProvidesEasyTrackerFactory implements Factory<EasyTracker> {
  private final TrackerModule module;

  private final Provider<TrackerFactory> trackerFactoryProvider;

  public TrackerModule_ProvidesEasyTrackerFactory(TrackerModule module,
      Provider<TrackerFactory> trackerFactoryProvider) {
    this.module = module;
    this.trackerFactoryProvider = trackerFactoryProvider;
  }

  /**
   * The TrackerFactory is resolved again on every call, and the module builds the EasyTracker from
   * it each time.
   */
  @Override
  public EasyTracker get() {
    return provideInstance(module, trackerFactoryProvider);
  }

  public static EasyTracker provideInstance(TrackerModule module,
      Provider<TrackerFactory> trackerFactoryProvider) {
    // If the TrackerFactory provider throws, the module method never runs.
    return proxyProvidesEasyTracker(module, trackerFactoryProvider.get());
  }

  public static TrackerModule_ProvidesEasyTrackerFactory create(TrackerModule module,
      Provider<TrackerFactory> trackerFactoryProvider) {
    return new TrackerModule_ProvidesEasyTrackerFactory(module, trackerFactoryProvider);
  }

  public static EasyTracker proxyProvidesEasyTracker(TrackerModule instance,
      TrackerFactory trackerFactory) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // get() never hands out a null EasyTracker.
    return Preconditions.checkNotNull(instance.providesEasyTracker(trackerFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
