/*
 * Builds the PreSignUpContract.Presenter from four dependencies: the view, GetAreaDocuments,
 * GetAreaOffices and a SchedulerProvider. Each comes from its own provider, and all four are
 * passed to PreSignUpModule.providesPresenter. get() delegates to the static provideInstance,
 * which resolves them in order and calls the proxy. The proxy rejects a null presenter. This
 * factory caches nothing, so every get() resolves all four and asks the module again.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.domain.GetAreaOffices;
import br.com.mitario.domain.interactor.GetAreaDocuments;
import br.com.mitario.ui.presignup.PreSignUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreSignUpModule_ProvidesPresenterFactory implements Factory<PreSignUpContract.Presenter> {
  private final PreSignUpModule module;

  /**
   * Resolved first on every call. It may be its own factory chain that resolves an activity.
   */
  private final Provider<PreSignUpContract.View> viewProvider;

  private final Provider<GetAreaDocuments> getAreaDocumentsProvider;

  private final Provider<GetAreaOffices> getAreaOfficesProvider;

  /**
   * Holds the Provider of SchedulerProvider, despite its short name. get() is called on it to
   * obtain the SchedulerProvider itself.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  public PreSignUpModule_ProvidesPresenterFactory(PreSignUpModule module, Provider<PreSignUpContract.View> viewProvider, Provider<GetAreaDocuments> getAreaDocumentsProvider, Provider<GetAreaOffices> getAreaOfficesProvider, Provider<SchedulerProvider> schedulerProvider) {  
    this.module = module;
    this.viewProvider = viewProvider;
    this.getAreaDocumentsProvider = getAreaDocumentsProvider;
    this.getAreaOfficesProvider = getAreaOfficesProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PreSignUpContract.Presenter get() {  
    return provideInstance(module, viewProvider, getAreaDocumentsProvider, getAreaOfficesProvider, schedulerProvider);
  }

  public static PreSignUpContract.Presenter provideInstance(PreSignUpModule module, Provider<PreSignUpContract.View> viewProvider, Provider<GetAreaDocuments> getAreaDocumentsProvider, Provider<GetAreaOffices> getAreaOfficesProvider, Provider<SchedulerProvider> schedulerProvider) {
    // Arguments are evaluated left to right: view, documents, offices, schedulers. If an earlier
    // provider throws, the later providers and the module are never reached.
    return proxyProvidesPresenter(module, viewProvider.get(), getAreaDocumentsProvider.get(), getAreaOfficesProvider.get(), schedulerProvider.get());
  }

  public static PreSignUpModule_ProvidesPresenterFactory create(PreSignUpModule module, Provider<PreSignUpContract.View> viewProvider, Provider<GetAreaDocuments> getAreaDocumentsProvider, Provider<GetAreaOffices> getAreaOfficesProvider, Provider<SchedulerProvider> schedulerProvider) {  
    return new PreSignUpModule_ProvidesPresenterFactory(module, viewProvider, getAreaDocumentsProvider, getAreaOfficesProvider, schedulerProvider);
  }

  /** Proxies {@link PreSignUpModule#providesPresenter(PreSignUpContract.View, GetAreaDocuments, GetAreaOffices, SchedulerProvider)}. */
  public static PreSignUpContract.Presenter proxyProvidesPresenter(PreSignUpModule instance, PreSignUpContract.View view, GetAreaDocuments getAreaDocuments, GetAreaOffices getAreaOffices, SchedulerProvider schedulerProvider) {
    // If the module returns null, checkNotNull throws NullPointerException with this message, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNull(
        instance.providesPresenter(view, getAreaDocuments, getAreaOffices, schedulerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
