/*
 * Returns the tracker from TrackerModule.providesAmplitudeTracker. That method takes no inputs, so
 * this factory holds only the module. get() calls the module through provideInstance and the
 * null-checking proxy.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.tracking.amplitude.event.args.AmplitudeEventArgs;
import br.com.mitario.tracking.tracker.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerModule_ProvidesAmplitudeTrackerFactory implements Factory<Tracker<AmplitudeEventArgs>> {
  private final TrackerModule module;

  public TrackerModule_ProvidesAmplitudeTrackerFactory(TrackerModule module) {
    this.module = module;
  }

  /**
   * Each call invokes the module method again; any single shared tracker would have to come from
   * the module itself.
   */
  @Override
  public Tracker<AmplitudeEventArgs> get() {
    return provideInstance(module);
  }

  public static Tracker<AmplitudeEventArgs> provideInstance(TrackerModule module) {
    return proxyProvidesAmplitudeTracker(module);
  }

  public static TrackerModule_ProvidesAmplitudeTrackerFactory create(TrackerModule module) {
    return new TrackerModule_ProvidesAmplitudeTrackerFactory(module);
  }

  public static Tracker<AmplitudeEventArgs> proxyProvidesAmplitudeTracker(TrackerModule instance) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesAmplitudeTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
