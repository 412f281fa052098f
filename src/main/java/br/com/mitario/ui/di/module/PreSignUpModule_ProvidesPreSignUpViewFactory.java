/*
 * Supplies the PreSignUpContract.View by resolving a PreSignUpActivity and passing it to
 * PreSignUpModule.providesPreSignUpView. get() calls the static provideInstance, which resolves
 * the activity and then calls the proxy. The proxy fails on a null result. Each get() resolves the
 * activity again.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.ui.presignup.PreSignUpActivity;
import br.com.mitario.ui.presignup.PreSignUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreSignUpModule_ProvidesPreSignUpViewFactory implements Factory<PreSignUpContract.View> {
  private final PreSignUpModule module;

  /**
   * Queried on every get(), so the view is built from whichever activity this provider yields at
   * that time.
   */
  private final Provider<PreSignUpActivity> preSignUpActivityProvider;

  public PreSignUpModule_ProvidesPreSignUpViewFactory(PreSignUpModule module, Provider<PreSignUpActivity> preSignUpActivityProvider) {  
    this.module = module;
    this.preSignUpActivityProvider = preSignUpActivityProvider;
  }

  @Override
  public PreSignUpContract.View get() {  
    return provideInstance(module, preSignUpActivityProvider);
  }

  public static PreSignUpContract.View provideInstance(PreSignUpModule module, Provider<PreSignUpActivity> preSignUpActivityProvider) {
    // Any exception from the activity provider propagates, and the module is not called.
    return proxyProvidesPreSignUpView(module, preSignUpActivityProvider.get());
  }

  public static PreSignUpModule_ProvidesPreSignUpViewFactory create(PreSignUpModule module, Provider<PreSignUpActivity> preSignUpActivityProvider) {  
    return new PreSignUpModule_ProvidesPreSignUpViewFactory(module, preSignUpActivityProvider);
  }

  /** Proxies {@link PreSignUpModule#providesPreSignUpView(PreSignUpActivity)}. */
  public static PreSignUpContract.View proxyProvidesPreSignUpView(PreSignUpModule instance, PreSignUpActivity preSignUpActivity) {
    return Preconditions.checkNotNull(
        instance.providesPreSignUpView(preSignUpActivity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
