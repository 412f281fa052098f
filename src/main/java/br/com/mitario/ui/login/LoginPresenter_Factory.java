/*
 * Builds LoginPresenter instances for Dagger from six providers: login, phone validation,
 * new-device login, push-message lookup, app state and schedulers. get delegates to the static
 * provideInstance, which pulls one value from each provider and passes them to the presenter
 * constructor in a fixed order. create wraps the providers in a factory, and newLoginPresenter
 * builds a presenter straight from values already in hand. No presenter is cached, so each get
 * yields a new one.
 */
package br.com.mitario.ui.login;

import br.com.mitario.application.AppState;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.domain.interactor.GetPushMessages;
import br.com.mitario.domain.interactor.Login;
import br.com.mitario.domain.interactor.NewDeviceLogin;
import br.com.mitario.domain.interactor.ValidatePhone;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  /**
   * Held as providers rather than values, so each dependency is resolved only when a presenter is
   * built, not when the factory is made.
   */
  private final Provider<Login> loginProvider;

  private final Provider<ValidatePhone> validatePhoneProvider;

  private final Provider<NewDeviceLogin> newDeviceLoginProvider;

  private final Provider<GetPushMessages> getPushMessagesProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public LoginPresenter_Factory(Provider<Login> loginProvider,
      Provider<ValidatePhone> validatePhoneProvider,
      Provider<NewDeviceLogin> newDeviceLoginProvider,
      Provider<GetPushMessages> getPushMessagesProvider,
      Provider<AppState> appStateProvider,
      Provider<SchedulerProvider> schedulerProvider) {  
    this.loginProvider = loginProvider;
    this.validatePhoneProvider = validatePhoneProvider;
    this.newDeviceLoginProvider = newDeviceLoginProvider;
    this.getPushMessagesProvider = getPushMessagesProvider;
    this.appStateProvider = appStateProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public LoginPresenter get() {  
    // Delegates to provideInstance, so building through the factory and building from bare
    // providers follow the same path.
    return provideInstance(loginProvider, validatePhoneProvider, newDeviceLoginProvider, getPushMessagesProvider, appStateProvider, schedulerProvider);
  }

  public static LoginPresenter provideInstance(Provider<Login> loginProvider,
      Provider<ValidatePhone> validatePhoneProvider,
      Provider<NewDeviceLogin> newDeviceLoginProvider,
      Provider<GetPushMessages> getPushMessagesProvider,
      Provider<AppState> appStateProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // Argument order must match the LoginPresenter constructor: login, validatePhone,
    // newDeviceLogin, getPushMessages, appState, then schedulerProvider. Each provider is queried
    // once per presenter.
    return new LoginPresenter(loginProvider.get(), validatePhoneProvider.get(), newDeviceLoginProvider.get(), getPushMessagesProvider.get(), appStateProvider.get(), schedulerProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<Login> loginProvider,
      Provider<ValidatePhone> validatePhoneProvider,
      Provider<NewDeviceLogin> newDeviceLoginProvider,
      Provider<GetPushMessages> getPushMessagesProvider,
      Provider<AppState> appStateProvider,
      Provider<SchedulerProvider> schedulerProvider) {  
    return new LoginPresenter_Factory(loginProvider, validatePhoneProvider, newDeviceLoginProvider, getPushMessagesProvider, appStateProvider, schedulerProvider);
  }

  /**
   * Bypasses the providers entirely for callers that already hold every dependency; values,
   * including nulls, are passed through without checks.
   */
  public static LoginPresenter newLoginPresenter(Login login, ValidatePhone validatePhone, NewDeviceLogin newDeviceLogin, GetPushMessages getPushMessages, AppState appState, SchedulerProvider schedulerProvider) {
    return new LoginPresenter(login, validatePhone, newDeviceLogin, getPushMessages, appState, schedulerProvider);
  }
}
