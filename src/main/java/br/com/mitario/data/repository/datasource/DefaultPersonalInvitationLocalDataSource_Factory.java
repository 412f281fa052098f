/*
 * Builds DefaultPersonalInvitationLocalDataSource objects for Dagger from a single Context
 * dependency. get() delegates to provideInstance, which asks the stored provider for a Context at
 * that moment and constructs a new data source each time.
 */
package br.com.mitario.data.repository.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPersonalInvitationLocalDataSource_Factory
    implements Factory<DefaultPersonalInvitationLocalDataSource> {
  private final Provider<Context> contextProvider;

  public DefaultPersonalInvitationLocalDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultPersonalInvitationLocalDataSource get() {
    return provideInstance(contextProvider);
  }

  /**
   * The Context is fetched per call rather than at factory creation, so a provider that yields
   * different objects gives each data source its own.
   */
  public static DefaultPersonalInvitationLocalDataSource provideInstance(
      Provider<Context> contextProvider) {
    return new DefaultPersonalInvitationLocalDataSource(contextProvider.get());
  }

  /**
   * Wraps the provider without touching it, which defers any Context lookup until get().
   */
  public static DefaultPersonalInvitationLocalDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new DefaultPersonalInvitationLocalDataSource_Factory(contextProvider);
  }

  /**
   * Direct construction with an already resolved Context, skipping the provider.
   */
  public static DefaultPersonalInvitationLocalDataSource newDefaultPersonalInvitationLocalDataSource(
      Context context) {
    return new DefaultPersonalInvitationLocalDataSource(context);
  }
}
