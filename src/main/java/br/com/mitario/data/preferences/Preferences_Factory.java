/*
 * Dagger factory for Preferences. get() takes a Context from the provider and constructs a new
 * Preferences on every call, with no caching here. create wraps the provider, and newPreferences
 * builds a Preferences from a Context the caller already has.
 */
package br.com.mitario.data.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Preferences_Factory implements Factory<Preferences> {
  private final Provider<Context> contextProvider;

  public Preferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    return provideInstance(contextProvider);
  }

  public static Preferences provideInstance(Provider<Context> contextProvider) {
    return new Preferences(contextProvider.get());
  }

  public static Preferences_Factory create(Provider<Context> contextProvider) {
    return new Preferences_Factory(contextProvider);
  }

  public static Preferences newPreferences(Context context) {
    return new Preferences(context);
  }
}
