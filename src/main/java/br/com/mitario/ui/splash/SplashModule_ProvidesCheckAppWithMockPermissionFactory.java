/*
 * Builds the GetMockPermissionApps interactor, the same type the splash presenter factory takes a
 * provider for, from a FakeGpsRepository via SplashModule.providesCheckAppWithMockPermission.
 * get() resolves the repository provider through provideInstance, then the proxy calls the module
 * method and throws a NullPointerException on a null result. Every get() repeats the provider
 * lookup and the module call; no instance is kept.
 */
package br.com.mitario.ui.splash;

import br.com.mitario.core.data.fakegps.FakeGpsRepository;
import br.com.mitario.domain.interactor.GetMockPermissionApps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidesCheckAppWithMockPermissionFactory
    implements Factory<GetMockPermissionApps> {
  private final SplashModule module;

  private final Provider<FakeGpsRepository> fakeGpsRepositoryProvider;

  /**
   * Stores the module and provider only; the repository is not fetched here.
   */
  public SplashModule_ProvidesCheckAppWithMockPermissionFactory(
      SplashModule module, Provider<FakeGpsRepository> fakeGpsRepositoryProvider) {
    this.module = module;
    this.fakeGpsRepositoryProvider = fakeGpsRepositoryProvider;
  }

  @Override
  public GetMockPermissionApps get() {
    return provideInstance(module, fakeGpsRepositoryProvider);
  }

  public static GetMockPermissionApps provideInstance(
      SplashModule module, Provider<FakeGpsRepository> fakeGpsRepositoryProvider) {
    return proxyProvidesCheckAppWithMockPermission(module, fakeGpsRepositoryProvider.get());
  }

  public static SplashModule_ProvidesCheckAppWithMockPermissionFactory create(
      SplashModule module, Provider<FakeGpsRepository> fakeGpsRepositoryProvider) {
    return new SplashModule_ProvidesCheckAppWithMockPermissionFactory(
        module, fakeGpsRepositoryProvider);
  }

  /**
   * Accepts a ready repository, for callers that already hold one.
   */
  public static GetMockPermissionApps proxyProvidesCheckAppWithMockPermission(
      SplashModule instance, FakeGpsRepository fakeGpsRepository) {
    return Preconditions.checkNotNull(
        instance.providesCheckAppWithMockPermission(fakeGpsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
