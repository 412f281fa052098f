/*
 * Supplies a RideContract.Presenter to Dagger by delegating to RideModule.provideRidePresenter().
 * The instance method get() and the static provideInstance() both go through
 * proxyProvideRidePresenter, which rejects a null result with a NullPointerException that carries
 * a fixed message.
 */
package br.com.mitario.ui.ride;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RideModule_ProvideRidePresenterFactory implements Factory<RideContract.Presenter> {
  private final RideModule module;

  public RideModule_ProvideRidePresenterFactory(RideModule module) {
    this.module = module;
  }

  @Override
  public RideContract.Presenter get() {
    // Nothing is cached here, so each get() call runs the module method again.
    return provideInstance(module);
  }

  public static RideContract.Presenter provideInstance(RideModule module) {
    return proxyProvideRidePresenter(module);
  }

  public static RideModule_ProvideRidePresenterFactory create(RideModule module) {
    return new RideModule_ProvideRidePresenterFactory(module);
  }

  public static RideContract.Presenter proxyProvideRidePresenter(RideModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRidePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
