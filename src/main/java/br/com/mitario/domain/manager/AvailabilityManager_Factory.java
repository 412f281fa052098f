/*
 * Supplies AvailabilityManager objects for Dagger, built around a DriverAvailabilityRepository
 * taken from a provider. create keeps the provider, get resolves it and constructs a fresh manager
 * each time, and newAvailabilityManager accepts a repository directly.
 */
package br.com.mitario.domain.manager;

import br.com.mitario.domain.repository.DriverAvailabilityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvailabilityManager_Factory implements Factory<AvailabilityManager> {
  private final Provider<DriverAvailabilityRepository> driverAvailabilityRepositoryProvider;

  public AvailabilityManager_Factory(
      Provider<DriverAvailabilityRepository> driverAvailabilityRepositoryProvider) {
    this.driverAvailabilityRepositoryProvider = driverAvailabilityRepositoryProvider;
  }

  @Override
  public AvailabilityManager get() {
    return provideInstance(driverAvailabilityRepositoryProvider);
  }

  /**
   * Nothing is cached here, so two get calls yield two separate managers. Sharing one
   * AvailabilityManager would need the result of this factory to be cached, and this code does not
   * do that.
   */
  public static AvailabilityManager provideInstance(Provider<DriverAvailabilityRepository> driverAvailabilityRepositoryProvider) {
    return new AvailabilityManager(driverAvailabilityRepositoryProvider.get());
  }

  public static AvailabilityManager_Factory create(Provider<DriverAvailabilityRepository> driverAvailabilityRepositoryProvider) {
    return new AvailabilityManager_Factory(driverAvailabilityRepositoryProvider);
  }

  public static AvailabilityManager newAvailabilityManager(
      DriverAvailabilityRepository driverAvailabilityRepository) {
    return new AvailabilityManager(driverAvailabilityRepository);
  }
}
