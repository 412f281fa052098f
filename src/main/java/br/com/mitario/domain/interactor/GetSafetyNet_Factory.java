/*
 * Supplies GetSafetyNet instances through Dagger's Factory contract. Each call builds a new one
 * from the SafetyNet repository that its provider returns at that moment.
 */
package br.com.mitario.domain.interactor;

import br.com.mitario.domain.repository.SafetyNetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSafetyNet_Factory implements Factory<GetSafetyNet> {
  private final Provider<SafetyNetRepository> safetyNetRepositoryProvider;

  public GetSafetyNet_Factory(Provider<SafetyNetRepository> safetyNetRepositoryProvider) {
    this.safetyNetRepositoryProvider = safetyNetRepositoryProvider;
  }

  /**
   * Each call resolves the provider again and builds a new GetSafetyNet.
   */
  @Override
  public GetSafetyNet get() {
    return provideInstance(safetyNetRepositoryProvider);
  }

  public static GetSafetyNet provideInstance(
      Provider<SafetyNetRepository> safetyNetRepositoryProvider) {
    return new GetSafetyNet(safetyNetRepositoryProvider.get());
  }

  /**
   * Keeps the provider unresolved until get runs.
   */
  public static GetSafetyNet_Factory create(
      Provider<SafetyNetRepository> safetyNetRepositoryProvider) {
    return new GetSafetyNet_Factory(safetyNetRepositoryProvider);
  }

  /**
   * Builds the use case from an already obtained repository.
   */
  public static GetSafetyNet newGetSafetyNet(SafetyNetRepository safetyNetRepository) {
    return new GetSafetyNet(safetyNetRepository);
  }
}
