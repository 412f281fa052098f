/*
 * Yields a Tracker parameterized on AdjustEventArgs by passing a Context from its provider to
 * TrackerModule.providesAdjustTracker. A null result is turned into a NullPointerException.
 */
package br.com.mitario.ui.di.module;

import android.content.Context;

import br.com.mitario.tracking.adjust.event.args.AdjustEventArgs;
import br.com.mitario.tracking.tracker.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackerModule_ProvidesAdjustTrackerFactory implements Factory<Tracker<AdjustEventArgs>> {
  private final TrackerModule module;

  private final Provider<Context> contextProvider;

  public TrackerModule_ProvidesAdjustTrackerFactory(TrackerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * No tracker is kept, so each call resolves the Context and asks the module again.
   */
  @Override
  public Tracker<AdjustEventArgs> get() {
    return provideInstance(module, contextProvider);
  }

  public static Tracker<AdjustEventArgs> provideInstance(TrackerModule module,
      Provider<Context> contextProvider) {
    // The Context provider is consulted once per call, and its result goes straight to the module.
    return proxyProvidesAdjustTracker(module, contextProvider.get());
  }

  public static TrackerModule_ProvidesAdjustTrackerFactory create(TrackerModule module,
      Provider<Context> contextProvider) {
    return new TrackerModule_ProvidesAdjustTrackerFactory(module, contextProvider);
  }

  public static Tracker<AdjustEventArgs> proxyProvidesAdjustTracker(TrackerModule instance,
      Context context) {
    // checkNotNull rejects a null tracker from the module with this message rather than returning
    // it.
    return Preconditions.checkNotNull(instance.providesAdjustTracker(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
