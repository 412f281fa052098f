/*
 * Injects the forgot-password presenter into a ForgotPasswordActivity. injectMembers takes a
 * presenter from the provider on each call and assigns it to the activity's presenter field
 * through injectPresenter.
 */
package br.com.mitario.ui.forgotpassword;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<ForgotPasswordContract.Presenter> presenterProvider;

  public ForgotPasswordActivity_MembersInjector(Provider<ForgotPasswordContract.Presenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(Provider<ForgotPasswordContract.Presenter> presenterProvider) {
    return new ForgotPasswordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {  
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so that a presenter the caller already holds can be assigned directly without going
   * through the provider.
   */
  public static void injectPresenter(ForgotPasswordActivity instance, ForgotPasswordContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
