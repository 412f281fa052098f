/*
 * Supplies NewDeviceLogin instances through Dagger's Factory contract. Each call builds a new one
 * from the session repository, device data source, SafetyNet repository and migration repository.
 * Each dependency is taken from its own provider at that moment and passed to the constructor in
 * that order. The get path and the direct builder produce the same object, one from providers and
 * one from ready instances.
 */
package br.com.mitario.domain.interactor;

import br.com.mitario.domain.repository.MigrationRepository;
import br.com.mitario.domain.repository.SafetyNetRepository;
import br.com.mitario.domain.repository.SessionRepository;
import br.com.mitario.domain.repository.datasource.DeviceDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewDeviceLogin_Factory implements Factory<NewDeviceLogin> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<DeviceDataSource> deviceDataSourceProvider;

  private final Provider<SafetyNetRepository> safetyNetRepositoryProvider;

  private final Provider<MigrationRepository> migrationRepositoryProvider;

  public NewDeviceLogin_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider,
      Provider<SafetyNetRepository> safetyNetRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.deviceDataSourceProvider = deviceDataSourceProvider;
    this.safetyNetRepositoryProvider = safetyNetRepositoryProvider;
    this.migrationRepositoryProvider = migrationRepositoryProvider;
  }

  /**
   * Passes all four stored providers on to provideInstance, so each call builds a fresh
   * NewDeviceLogin with dependencies resolved at that moment.
   */
  @Override
  public NewDeviceLogin get() {
    return provideInstance(
        sessionRepositoryProvider,
        deviceDataSourceProvider,
        safetyNetRepositoryProvider,
        migrationRepositoryProvider);
  }

  /**
   * Resolves each provider exactly once per call, in the order the NewDeviceLogin constructor
   * expects its arguments.
   */
  public static NewDeviceLogin provideInstance(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider,
      Provider<SafetyNetRepository> safetyNetRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider) {
    return new NewDeviceLogin(
        sessionRepositoryProvider.get(),
        deviceDataSourceProvider.get(),
        safetyNetRepositoryProvider.get(),
        migrationRepositoryProvider.get());
  }

  /**
   * Only stores the providers; none is called until get runs, so building this factory has no side
   * effects on the repositories.
   */
  public static NewDeviceLogin_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider,
      Provider<SafetyNetRepository> safetyNetRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider) {
    return new NewDeviceLogin_Factory(
        sessionRepositoryProvider,
        deviceDataSourceProvider,
        safetyNetRepositoryProvider,
        migrationRepositoryProvider);
  }

  /**
   * Builds a NewDeviceLogin straight from the four given instances, with no providers involved,
   * keeping the same argument order as provideInstance.
   */
  public static NewDeviceLogin newNewDeviceLogin(
      SessionRepository sessionRepository,
      DeviceDataSource deviceDataSource,
      SafetyNetRepository safetyNetRepository,
      MigrationRepository migrationRepository) {
    return new NewDeviceLogin(
        sessionRepository, deviceDataSource, safetyNetRepository, migrationRepository);
  }
}
