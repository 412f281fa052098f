/*
 * Supplies GetPushMessages instances through Dagger's Factory contract, building a new one on each
 * call from the push message repository that its provider returns at that moment.
 */
package br.com.mitario.domain.interactor;

import br.com.mitario.domain.repository.PushMessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPushMessages_Factory implements Factory<GetPushMessages> {
  private final Provider<PushMessageRepository> pushMessageRepositoryProvider;

  public GetPushMessages_Factory(Provider<PushMessageRepository> pushMessageRepositoryProvider) {
    this.pushMessageRepositoryProvider = pushMessageRepositoryProvider;
  }

  /**
   * Builds a fresh GetPushMessages on each call, using the repository the stored provider returns.
   */
  @Override
  public GetPushMessages get() {
    return provideInstance(pushMessageRepositoryProvider);
  }

  public static GetPushMessages provideInstance(
      Provider<PushMessageRepository> pushMessageRepositoryProvider) {
    return new GetPushMessages(pushMessageRepositoryProvider.get());
  }

  /**
   * Stores the provider only; nothing is resolved until get runs.
   */
  public static GetPushMessages_Factory create(
      Provider<PushMessageRepository> pushMessageRepositoryProvider) {
    return new GetPushMessages_Factory(pushMessageRepositoryProvider);
  }

  /**
   * Builds the use case directly from a given repository instance.
   */
  public static GetPushMessages newGetPushMessages(
      PushMessageRepository pushMessageRepository) {
    return new GetPushMessages(pushMessageRepository);
  }
}
