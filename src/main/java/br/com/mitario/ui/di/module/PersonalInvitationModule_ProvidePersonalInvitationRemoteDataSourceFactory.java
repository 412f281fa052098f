/*
 * Supplies a PersonalInvitationRemoteDataSource by resolving a Retrofit instance and passing it to
 * PersonalInvitationModule.providePersonalInvitationRemoteDataSource. get() delegates to the
 * static provideInstance, which resolves Retrofit and calls the null-checking proxy. Each get()
 * repeats the whole chain, because this factory keeps nothing between calls.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory implements Factory<PersonalInvitationRemoteDataSource> {
  private final PersonalInvitationModule module;

  /**
   * Queried once per get(). Any sharing of the Retrofit instance comes from this provider's
   * binding, not from this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory(PersonalInvitationModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PersonalInvitationRemoteDataSource get() {  
    return provideInstance(module, retrofitProvider);
  }

  public static PersonalInvitationRemoteDataSource provideInstance(PersonalInvitationModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvidePersonalInvitationRemoteDataSource(module, retrofitProvider.get());
  }

  public static PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory create(PersonalInvitationModule module, Provider<Retrofit> retrofitProvider) {  
    return new PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory(module, retrofitProvider);
  }

  /** Proxies {@link PersonalInvitationModule#providePersonalInvitationRemoteDataSource(Retrofit)}. */
  public static PersonalInvitationRemoteDataSource proxyProvidePersonalInvitationRemoteDataSource(PersonalInvitationModule instance, Retrofit retrofit) {
    // A null result makes checkNotNull throw a NullPointerException, so the data source handed out
    // is never null.
    return Preconditions.checkNotNull(
        instance.providePersonalInvitationRemoteDataSource(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
