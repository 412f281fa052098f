/*
 * Supplies Login instances through Dagger's Factory contract. Each call builds a new Login from
 * the session, SafetyNet and migration repositories, each taken from its provider at that moment
 * and passed to the constructor in that order.
 */
package br.com.mitario.domain.interactor;

import br.com.mitario.domain.repository.MigrationRepository;
import br.com.mitario.domain.repository.SafetyNetRepository;
import br.com.mitario.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Login_Factory implements Factory<Login> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<SafetyNetRepository> safetyNetRepositoryProvider;

  private final Provider<MigrationRepository> migrationRepositoryProvider;

  public Login_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SafetyNetRepository> safetyNetRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.safetyNetRepositoryProvider = safetyNetRepositoryProvider;
    this.migrationRepositoryProvider = migrationRepositoryProvider;
  }

  /**
   * Passes the three stored providers on to provideInstance, so every call yields a fresh Login.
   */
  @Override
  public Login get() {
    return provideInstance(
        sessionRepositoryProvider, safetyNetRepositoryProvider, migrationRepositoryProvider);
  }

  /**
   * Each provider is resolved exactly once per call, in constructor order. Swapping the arguments
   * would not compile only where the types differ, so the order must follow the Login constructor.
   */
  public static Login provideInstance(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SafetyNetRepository> safetyNetRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider) {
    return new Login(
        sessionRepositoryProvider.get(),
        safetyNetRepositoryProvider.get(),
        migrationRepositoryProvider.get());
  }

  /**
   * Stores the providers without calling them; repositories are requested only when get runs.
   */
  public static Login_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SafetyNetRepository> safetyNetRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider) {
    return new Login_Factory(
        sessionRepositoryProvider, safetyNetRepositoryProvider, migrationRepositoryProvider);
  }

  /**
   * Builds a Login from repository instances the caller already holds, with no providers involved.
   */
  public static Login newLogin(
      SessionRepository sessionRepository,
      SafetyNetRepository safetyNetRepository,
      MigrationRepository migrationRepository) {
    return new Login(sessionRepository, safetyNetRepository, migrationRepository);
  }
}
