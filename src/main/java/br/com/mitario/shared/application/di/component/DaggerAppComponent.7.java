package br.com.mitario.shared.application.di.component;

import android.content.Context;

import br.com.mitario.application.EasyApp;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.data.net.retrofit.headers.AppIdHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.AreaHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.SessionHeadersInterceptor;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.data.repository.PersonalInvitationRepository;
import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource;
import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.GetAreaOffices;
import br.com.mitario.domain.interactor.GetAreaDocuments;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.domain.repository.DocumentRepository;
import br.com.mitario.shared.application.di.module.AppModule;
import br.com.mitario.shared.application.di.module.AppModule_ApplicationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesCurrentAreaFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesLatestLocationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesSchedulerProviderFactory;
import br.com.mitario.ui.activities.ridewallet.EasyCreditsBalanceActivity;
import br.com.mitario.ui.activities.ridewallet.EasyCreditsBalanceActivity_MembersInjector;
import br.com.mitario.ui.activities.ridewallet.RideWalletEarningsActivity;
import br.com.mitario.ui.activities.ridewallet.RideWalletEarningsActivity_MembersInjector;
import br.com.mitario.ui.block.BlockActivity;
import br.com.mitario.ui.block.BlockActivity_MembersInjector;
import br.com.mitario.ui.block.BlockContract;
import br.com.mitario.ui.di.module.AccountStatusModule;
import br.com.mitario.ui.di.module.AccountStatusModule_ProvidesBlockViewFactory;
import br.com.mitario.ui.di.module.AccountStatusModule_ProvidesPresenterFactory;
import br.com.mitario.ui.di.module.ActivityBuilder_BindBlockActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindEasyCreditsBalanceActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindPreSignUpActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindRideWalletActivity;
import br.com.mitario.ui.di.module.PersonalInvitationModule;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvideGetPersonalInvitationFactory;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory;
import br.com.mitario.ui.di.module.PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesDocumentConverterFactory;
import br.com.mitario.ui.di.module.RetrofitModule;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesApiHostFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesAreaHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesConverterFactoryFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesDefaultHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesLoggingInterceptorFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesRxCallAdapterFactoryFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesSessionHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesSessionOkHttpClientFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesSessionRetrofitFactory;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Root component. It holds the module instances and app-level providers that every activity
 * subcomponent below reads when it is built. Subcomponents share these fields, but each one keeps
 * its own provider caches.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * These module fields and providers are read inside each subcomponent's initialize. They must be
   * assigned before any subcomponent is built, or the factories capture null and fail later, on
   * first get().
   */
  private RetrofitModule retrofitModule;

  private AppModule appModule;

  private AppModule_ProvidesLatestLocationFactory providesLatestLocationProvider;

  private PersonalInvitationModule personalInvitationModule;

  private Provider<EasyApp> seedInstanceProvider;

  /**
   * Declares the provider slots for the pre-sign-up activity graph.
   */
  private final class PreSignUpActivitySubcomponentImpl
      implements ActivityBuilder_BindPreSignUpActivity.PreSignUpActivitySubcomponent {
    private PreSignUpModule_ProvidesDocumentConverterFactory providesDocumentConverterProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    private Provider<DocumentRepository> providesDocumentRepositoryProvider;

    private Provider<AppIdHeadersInterceptor> providesAppIdHeadersProvider;

    private Provider<Converter.Factory> providesConverterFactoryProvider;

    private Provider<Context> applicationProvider;

    private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;

    private Provider<GetAreaDocuments> providesGetAreaDocumentsProvider;

    private Provider<GetAreaOffices> providesGetAreaOfficesProvider;
  }

  /**
   * Collects the activity for one credits-balance subcomponent. A new builder and subcomponent is
   * used for each activity that gets injected.
   */
  private final class EasyCreditsBalanceActivitySubcomponentBuilder
      extends ActivityBuilder_BindEasyCreditsBalanceActivity.EasyCreditsBalanceActivitySubcomponent
          .Builder {
    private EasyCreditsBalanceActivity seedInstance;

    @Override
    public void seedInstance(EasyCreditsBalanceActivity instance) {
      // A null activity is rejected here with a NullPointerException, not deferred to build().
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityBuilder_BindEasyCreditsBalanceActivity.EasyCreditsBalanceActivitySubcomponent
        build() {
      // If seedInstance was never called, this throws IllegalStateException, so a subcomponent
      // cannot exist without its activity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            EasyCreditsBalanceActivity.class.getCanonicalName() + " must be set");
      }
      return new EasyCreditsBalanceActivitySubcomponentImpl(this);
    }
  }

  /**
   * Object graph for one credits-balance activity. Every binding is wrapped in SingleCheck, so a
   * value is cached only inside this subcomponent instance. A second activity builds a second
   * OkHttpClient, Retrofit, repository and so on. SingleCheck uses no lock, so these caches assume
   * injection happens on one thread.
   */
  private final class EasyCreditsBalanceActivitySubcomponentImpl
      implements ActivityBuilder_BindEasyCreditsBalanceActivity.EasyCreditsBalanceActivitySubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<PersonalInvitationLocalDataSource> providePersonalInvitationLocalDataSourceProvider;

    private Provider<String> providesApiHostProvider;

    private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;

    private Provider<Converter.Factory> providesConverterFactoryProvider;

    private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;

    private Provider<Area> providesCurrentAreaProvider;

    private Provider<AreaHeadersInterceptor> providesAreaHeadersProvider;

    private Provider<SessionHeadersInterceptor> providesSessionHeadersProvider;

    private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;

    private Provider<OkHttpClient> providesSessionOkHttpClientProvider;

    private Provider<Retrofit> providesSessionRetrofitProvider;

    private Provider<PersonalInvitationRemoteDataSource>
        providePersonalInvitationRemoteDataSourceProvider;

    private Provider<PersonalInvitationRepository> providePersonalInvitationRepositoryProvider;

    private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private EasyCreditsBalanceActivitySubcomponentImpl(
        EasyCreditsBalanceActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Assignment order matters. Each factory keeps the Provider reference it is given, so a
     * provider must be assigned before the step that passes it on. For example,
     * applicationProvider must be set before the local data source and API host steps, or they
     * would hold null.
     */
    private void initialize(EasyCreditsBalanceActivitySubcomponentBuilder builder) {
      // This step wraps the app-level seed provider from the outer component. It is the first step
      // because two later bindings depend on it.
      this.applicationProvider =
          SingleCheck.provider(
              AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providePersonalInvitationLocalDataSourceProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(
                  personalInvitationModule, applicationProvider));
      this.providesApiHostProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesApiHostFactory.create(retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(retrofitModule));
      this.providesConverterFactoryProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesConverterFactoryFactory.create(retrofitModule));
      // The default headers read the latest-location provider owned by the outer component. This
      // field is not rebuilt per subcomponent, so its caching follows the outer component's rules.
      this.providesDefaultHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesDefaultHeadersFactory.create(
                  retrofitModule, providesLatestLocationProvider));
      this.providesCurrentAreaProvider =
          SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(appModule));
      // This depends on providesCurrentAreaProvider, which must already be assigned on the line
      // above. The area is cached once per subcomponent, so the headers see the area as it was on
      // first use.
      this.providesAreaHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesAreaHeadersFactory.create(retrofitModule, providesCurrentAreaProvider));
      this.providesSessionHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionHeadersFactory.create(retrofitModule));
      this.providesLoggingInterceptorProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesLoggingInterceptorFactory.create(retrofitModule));
      // The four interceptor providers are handed over in this order: default, area, session,
      // logging. Swapping arguments of the same Provider type would still compile, so keep the
      // order in line with the factory's parameters.
      this.providesSessionOkHttpClientProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionOkHttpClientFactory.create(
                  retrofitModule,
                  providesDefaultHeadersProvider,
                  providesAreaHeadersProvider,
                  providesSessionHeadersProvider,
                  providesLoggingInterceptorProvider));
      // Retrofit combines the API host, call adapter, converter and the session client. All four
      // must be assigned before this step.
      this.providesSessionRetrofitProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionRetrofitFactory.create(
                  retrofitModule,
                  providesApiHostProvider,
                  providesRxCallAdapterFactoryProvider,
                  providesConverterFactoryProvider,
                  providesSessionOkHttpClientProvider));
      // The remote source is built on the session Retrofit, so it inherits every interceptor
      // above.
      this.providePersonalInvitationRemoteDataSourceProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(
                  personalInvitationModule, providesSessionRetrofitProvider));
      this.providePersonalInvitationRepositoryProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(
                  personalInvitationModule,
                  providePersonalInvitationLocalDataSourceProvider,
                  providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(
                  personalInvitationModule, providePersonalInvitationRepositoryProvider));
      this.providesSchedulerProvider =
          SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(appModule));
    }

    /**
     * Nothing is created until this call. The first get() below pulls the whole chain lazily: use
     * case, repository, remote source, Retrofit, client, interceptors.
     */
    @Override
    public void inject(EasyCreditsBalanceActivity activity) {
      injectEasyCreditsBalanceActivity(activity);
    }

    /**
     * Returning the instance is allowed to be ignored, as inject does.
     */
    @CanIgnoreReturnValue
    private EasyCreditsBalanceActivity injectEasyCreditsBalanceActivity(
        EasyCreditsBalanceActivity instance) {
      // The fields are set in this order. A get() failure in the first call leaves the scheduler
      // field unset.
      EasyCreditsBalanceActivity_MembersInjector.injectMGetPersonalInvitation(
          instance, provideGetPersonalInvitationProvider.get());
      EasyCreditsBalanceActivity_MembersInjector.injectMSchedulerProvider(
          instance, providesSchedulerProvider.get());
      return instance;
    }
  }

  /**
   * Same contract as the credits-balance builder: a non-null activity is required before build().
   */
  private final class RideWalletEarningsActivitySubcomponentBuilder
      extends ActivityBuilder_BindRideWalletActivity.RideWalletEarningsActivitySubcomponent
          .Builder {
    private RideWalletEarningsActivity seedInstance;

    @Override
    public void seedInstance(RideWalletEarningsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityBuilder_BindRideWalletActivity.RideWalletEarningsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            RideWalletEarningsActivity.class.getCanonicalName() + " must be set");
      }
      return new RideWalletEarningsActivitySubcomponentImpl(this);
    }
  }

  /**
   * Same wiring as the credits-balance subcomponent, with its own separate SingleCheck caches. A
   * change to one initialize does not carry over to the other.
   */
  private final class RideWalletEarningsActivitySubcomponentImpl
      implements ActivityBuilder_BindRideWalletActivity.RideWalletEarningsActivitySubcomponent {
    private Provider<Context> applicationProvider;

    private Provider<PersonalInvitationLocalDataSource> providePersonalInvitationLocalDataSourceProvider;

    private Provider<String> providesApiHostProvider;

    private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;

    private Provider<Converter.Factory> providesConverterFactoryProvider;

    private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;

    private Provider<Area> providesCurrentAreaProvider;

    private Provider<AreaHeadersInterceptor> providesAreaHeadersProvider;

    private Provider<SessionHeadersInterceptor> providesSessionHeadersProvider;

    private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;

    private Provider<OkHttpClient> providesSessionOkHttpClientProvider;

    private Provider<Retrofit> providesSessionRetrofitProvider;

    private Provider<PersonalInvitationRemoteDataSource>
        providePersonalInvitationRemoteDataSourceProvider;

    private Provider<PersonalInvitationRepository> providePersonalInvitationRepositoryProvider;

    private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private RideWalletEarningsActivitySubcomponentImpl(
        RideWalletEarningsActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The same ordering rule applies: a provider must be assigned before it is passed to a later
     * factory.
     */
    private void initialize(RideWalletEarningsActivitySubcomponentBuilder builder) {
      this.applicationProvider =
          SingleCheck.provider(
              AppModule_ApplicationFactory.create(appModule, seedInstanceProvider));
      this.providePersonalInvitationLocalDataSourceProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvidePersonalInvitationLocalDataSourceFactory.create(
                  personalInvitationModule, applicationProvider));
      this.providesApiHostProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesApiHostFactory.create(retrofitModule, applicationProvider));
      this.providesRxCallAdapterFactoryProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(retrofitModule));
      this.providesConverterFactoryProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesConverterFactoryFactory.create(retrofitModule));
      this.providesDefaultHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesDefaultHeadersFactory.create(
                  retrofitModule, providesLatestLocationProvider));
      this.providesCurrentAreaProvider =
          SingleCheck.provider(AppModule_ProvidesCurrentAreaFactory.create(appModule));
      this.providesAreaHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesAreaHeadersFactory.create(retrofitModule, providesCurrentAreaProvider));
      this.providesSessionHeadersProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionHeadersFactory.create(retrofitModule));
      this.providesLoggingInterceptorProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesLoggingInterceptorFactory.create(retrofitModule));
      this.providesSessionOkHttpClientProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionOkHttpClientFactory.create(
                  retrofitModule,
                  providesDefaultHeadersProvider,
                  providesAreaHeadersProvider,
                  providesSessionHeadersProvider,
                  providesLoggingInterceptorProvider));
      this.providesSessionRetrofitProvider =
          SingleCheck.provider(
              RetrofitModule_ProvidesSessionRetrofitFactory.create(
                  retrofitModule,
                  providesApiHostProvider,
                  providesRxCallAdapterFactoryProvider,
                  providesConverterFactoryProvider,
                  providesSessionOkHttpClientProvider));
      this.providePersonalInvitationRemoteDataSourceProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvidePersonalInvitationRemoteDataSourceFactory.create(
                  personalInvitationModule, providesSessionRetrofitProvider));
      this.providePersonalInvitationRepositoryProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvidePersonalInvitationRepositoryFactory.create(
                  personalInvitationModule,
                  providePersonalInvitationLocalDataSourceProvider,
                  providePersonalInvitationRemoteDataSourceProvider));
      this.provideGetPersonalInvitationProvider =
          SingleCheck.provider(
              PersonalInvitationModule_ProvideGetPersonalInvitationFactory.create(
                  personalInvitationModule, providePersonalInvitationRepositoryProvider));
      this.providesSchedulerProvider =
          SingleCheck.provider(AppModule_ProvidesSchedulerProviderFactory.create(appModule));
    }

    @Override
    public void inject(RideWalletEarningsActivity activity) {
      injectRideWalletEarningsActivity(activity);
    }

    @CanIgnoreReturnValue
    private RideWalletEarningsActivity injectRideWalletEarningsActivity(
        RideWalletEarningsActivity instance) {
      RideWalletEarningsActivity_MembersInjector.injectMGetPersonalInvitation(
          instance, provideGetPersonalInvitationProvider.get());
      RideWalletEarningsActivity_MembersInjector.injectMSchedulerProvider(
          instance, providesSchedulerProvider.get());
      return instance;
    }
  }

  /**
   * The module is optional and the activity is required.
   */
  private final class BlockActivitySubcomponentBuilder
      extends ActivityBuilder_BindBlockActivity.BlockActivitySubcomponent.Builder {
    private AccountStatusModule accountStatusModule;

    private BlockActivity seedInstance;

    @Override
    public void seedInstance(BlockActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityBuilder_BindBlockActivity.BlockActivitySubcomponent build() {
      // If no module was supplied, a default instance is created. This means build() never passes
      // a null module to the factories.
      if (accountStatusModule == null) {
        this.accountStatusModule = new AccountStatusModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(BlockActivity.class.getCanonicalName() + " must be set");
      }
      return new BlockActivitySubcomponentImpl(this);
    }
  }

  /**
   * Graph for one blocked-account activity. Unlike the other subcomponents, it uses DoubleCheck,
   * which memoizes with locking. The view and presenter are each created at most once per
   * subcomponent, even under concurrent get().
   */
  private final class BlockActivitySubcomponentImpl
      implements ActivityBuilder_BindBlockActivity.BlockActivitySubcomponent {
    private Provider<BlockContract.View> providesBlockViewProvider;

    private Provider<BlockContract.Presenter> providesPresenterProvider;

    /**
     * This shadows the outer seedInstanceProvider. Inside this class the name refers to the
     * activity, not the app.
     */
    private Provider<BlockActivity> seedInstanceProvider;

    private BlockActivitySubcomponentImpl(BlockActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final BlockActivitySubcomponentBuilder builder) {
      // The builder has already rejected a null activity, so the value wrapped here is non-null.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // The view comes from the seeded activity. Because it is memoized, the presenter and any
      // later lookups receive this same view object.
      this.providesBlockViewProvider =
          DoubleCheck.provider(
              AccountStatusModule_ProvidesBlockViewFactory.create(
                  builder.accountStatusModule, seedInstanceProvider));
      // This must follow the view step, since it captures providesBlockViewProvider.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              AccountStatusModule_ProvidesPresenterFactory.create(
                  builder.accountStatusModule, providesBlockViewProvider));
    }

    @Override
    public void inject(BlockActivity activity) {
      injectBlockActivity(activity);
    }

    @CanIgnoreReturnValue
    private BlockActivity injectBlockActivity(BlockActivity instance) {
      // The presenter is created on first injection and reused if inject is called again on this
      // subcomponent.
      BlockActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }
}
