/*
 * Produces AdjustTracker objects from an Android Context obtained through the stored provider.
 * Each get() resolves the Context again and builds a new tracker; newAdjustTracker does the same
 * with a Context passed in directly.
 */
package br.com.mitario.tracking.adjust.tracker;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdjustTracker_Factory implements Factory<AdjustTracker> {
  private final Provider<Context> contextProvider;

  public AdjustTracker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdjustTracker get() {
    return provideInstance(contextProvider);
  }

  public static AdjustTracker provideInstance(Provider<Context> contextProvider) {
    // The Context is taken from the provider at call time, not when the factory is created.
    return new AdjustTracker(contextProvider.get());
  }

  public static AdjustTracker_Factory create(Provider<Context> contextProvider) {
    return new AdjustTracker_Factory(contextProvider);
  }

  public static AdjustTracker newAdjustTracker(Context context) {
    return new AdjustTracker(context);
  }
}
