/*
 * Supplies a PersonalInvitationLocalDataSource by resolving an Android Context and passing it to
 * PersonalInvitationModule.providePersonalInvitationLocalDataSource. The call runs get(), then
 * provideInstance, then the proxy, which fails on a null result. Each get() builds through the
 * module again, with no caching.
 */
package br.com.mitario.ui.di.module;

import android.content.Context;

import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory implements Factory<PersonalInvitationLocalDataSource> {
  private final PersonalInvitationModule module;

  /**
   * Resolved on every get(), so the data source receives whichever Context this provider yields at
   * that moment.
   */
  private final Provider<Context> contextProvider;

  public PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory(PersonalInvitationModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PersonalInvitationLocalDataSource get() {  
    return provideInstance(module, contextProvider);
  }

  public static PersonalInvitationLocalDataSource provideInstance(PersonalInvitationModule module, Provider<Context> contextProvider) {
    // A null provider throws NullPointerException here, before the module is reached.
    return proxyProvidePersonalInvitationLocalDataSource(module, contextProvider.get());
  }

  public static PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory create(PersonalInvitationModule module, Provider<Context> contextProvider) {  
    return new PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory(module, contextProvider);
  }

  /** Proxies {@link PersonalInvitationModule#providePersonalInvitationLocalDataSource(Context)}. */
  public static PersonalInvitationLocalDataSource proxyProvidePersonalInvitationLocalDataSource(PersonalInvitationModule instance, Context context) {
    // A null module instance throws NullPointerException on this call. A null result throws from
    // checkNotNull instead.
    return Preconditions.checkNotNull(
        instance.providePersonalInvitationLocalDataSource(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
