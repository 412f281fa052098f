/*
 * Assembles a TrackerFactory from two trackers, one typed for AdjustEventArgs and one for
 * AmplitudeEventArgs. The factory keeps one provider per tracker. Each get() resolves the Adjust
 * provider and then the Amplitude provider, and passes both results to the TrackerFactory
 * constructor in that order. Nothing is cached, so every call builds a new TrackerFactory.
 */
package br.com.mitario.tracking.tracker;

import br.com.mitario.tracking.adjust.event.args.AdjustEventArgs;
import br.com.mitario.tracking.amplitude.event.args.AmplitudeEventArgs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackerFactory_Factory implements Factory<TrackerFactory> {
  private final Provider<Tracker<AdjustEventArgs>> adjustTrackerProvider;

  private final Provider<Tracker<AmplitudeEventArgs>> amplitudeTrackerProvider;

  public TrackerFactory_Factory(Provider<Tracker<AdjustEventArgs>> adjustTrackerProvider,
      Provider<Tracker<AmplitudeEventArgs>> amplitudeTrackerProvider) {
    this.adjustTrackerProvider = adjustTrackerProvider;
    this.amplitudeTrackerProvider = amplitudeTrackerProvider;
  }

  @Override
  public TrackerFactory get() {
    return provideInstance(adjustTrackerProvider, amplitudeTrackerProvider);
  }

  public static TrackerFactory provideInstance(
      Provider<Tracker<AdjustEventArgs>> adjustTrackerProvider,
      Provider<Tracker<AmplitudeEventArgs>> amplitudeTrackerProvider) {
    // The argument order must match the TrackerFactory constructor, with the Adjust tracker first.
    // The two trackers share the Tracker type and differ only in their type argument.
    return new TrackerFactory(adjustTrackerProvider.get(), amplitudeTrackerProvider.get());
  }

  public static TrackerFactory_Factory create(Provider<Tracker<AdjustEventArgs>> adjustTrackerProvider,
      Provider<Tracker<AmplitudeEventArgs>> amplitudeTrackerProvider) {
    return new TrackerFactory_Factory(adjustTrackerProvider, amplitudeTrackerProvider);
  }

  /**
   * For callers that already hold both trackers; neither provider is used.
   */
  public static TrackerFactory newTrackerFactory(Tracker<AdjustEventArgs> adjustTracker,
      Tracker<AmplitudeEventArgs> amplitudeTracker) {
    return new TrackerFactory(adjustTracker, amplitudeTracker);
  }
}
