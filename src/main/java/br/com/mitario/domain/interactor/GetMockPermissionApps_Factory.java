/*
 * Supplies GetMockPermissionApps instances through Dagger's Factory contract. Each call builds a
 * new one from the fake GPS repository that its provider returns at that moment.
 */
package br.com.mitario.domain.interactor;

import br.com.mitario.core.data.fakegps.FakeGpsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMockPermissionApps_Factory implements Factory<GetMockPermissionApps> {
  private final Provider<FakeGpsRepository> fakeGpsRepositoryProvider;

  public GetMockPermissionApps_Factory(Provider<FakeGpsRepository> fakeGpsRepositoryProvider) {
    this.fakeGpsRepositoryProvider = fakeGpsRepositoryProvider;
  }

  /**
   * Builds a fresh GetMockPermissionApps on every call through provideInstance.
   */
  @Override
  public GetMockPermissionApps get() {
    return provideInstance(fakeGpsRepositoryProvider);
  }

  public static GetMockPermissionApps provideInstance(
      Provider<FakeGpsRepository> fakeGpsRepositoryProvider) {
    return new GetMockPermissionApps(fakeGpsRepositoryProvider.get());
  }

  /**
   * Only stores the provider; the repository is not requested until get runs.
   */
  public static GetMockPermissionApps_Factory create(
      Provider<FakeGpsRepository> fakeGpsRepositoryProvider) {
    return new GetMockPermissionApps_Factory(fakeGpsRepositoryProvider);
  }

  /**
   * Builds the use case straight from a repository instance, without any provider.
   */
  public static GetMockPermissionApps newGetMockPermissionApps(
      FakeGpsRepository fakeGpsRepository) {
    return new GetMockPermissionApps(fakeGpsRepository);
  }
}
