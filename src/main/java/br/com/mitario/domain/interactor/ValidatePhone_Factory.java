/*
 * Builds ValidatePhone use cases for Dagger from two providers: one for the phone-validation data
 * source and one for the device data source. create stores both providers, and each get resolves
 * them in that order and passes the results to a new ValidatePhone. newValidatePhone does the same
 * with instances the caller already holds.
 */
package br.com.mitario.domain.interactor;

import br.com.mitario.domain.repository.datasource.DeviceDataSource;
import br.com.mitario.domain.repository.datasource.ValidatePhoneDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidatePhone_Factory implements Factory<ValidatePhone> {
  private final Provider<ValidatePhoneDataSource> validatePhoneDataSourceProvider;

  private final Provider<DeviceDataSource> deviceDataSourceProvider;

  public ValidatePhone_Factory(Provider<ValidatePhoneDataSource> validatePhoneDataSourceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    this.validatePhoneDataSourceProvider = validatePhoneDataSourceProvider;
    this.deviceDataSourceProvider = deviceDataSourceProvider;
  }

  @Override
  public ValidatePhone get() {
    return provideInstance(validatePhoneDataSourceProvider, deviceDataSourceProvider);
  }

  /**
   * The argument order matches the ValidatePhone constructor: phone-validation source first,
   * device source second. Because the two types differ, passing the providers in the wrong order
   * is rejected at compile time.
   */
  public static ValidatePhone provideInstance(Provider<ValidatePhoneDataSource> validatePhoneDataSourceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    return new ValidatePhone(validatePhoneDataSourceProvider.get(), deviceDataSourceProvider.get());
  }

  public static ValidatePhone_Factory create(
      Provider<ValidatePhoneDataSource> validatePhoneDataSourceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    return new ValidatePhone_Factory(validatePhoneDataSourceProvider, deviceDataSourceProvider);
  }

  public static ValidatePhone newValidatePhone(ValidatePhoneDataSource validatePhoneDataSource,
      DeviceDataSource deviceDataSource) {
    return new ValidatePhone(validatePhoneDataSource, deviceDataSource);
  }
}
