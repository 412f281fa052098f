package br.com.mitario.shared.application.di.component;
import android.content.Context;

import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.rx.SchedulerProvider;
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.data.net.retrofit.UploaderService;
import br.com.mitario.data.net.retrofit.headers.AppIdHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.AreaHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor;
import br.com.mitario.data.net.retrofit.headers.SessionHeadersInterceptor;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.data.repositories.OfficeRepository;
import br.com.mitario.data.repository.PersonalInvitationRepository;
import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource;
import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.GetAreaOffices;
import br.com.mitario.domain.interactor.GetAreaDocuments;
import br.com.mitario.domain.interactor.GetPersonalInvitation;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.manager.SessionManager;
import br.com.mitario.domain.repository.DocumentRepository;
import br.com.mitario.shared.application.di.module.AppModule;
import br.com.mitario.shared.application.di.module.AppModule_ApplicationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidePreferencesFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvideSessionManagerFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesGsonBuilderFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesLatestLocationFactory;
import br.com.mitario.shared.application.di.module.AppModule_ProvidesSchedulerProviderFactory;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.adjust.event.args.AdjustEventArgs;
import br.com.mitario.tracking.amplitude.event.args.AmplitudeEventArgs;
import br.com.mitario.tracking.tracker.Tracker;
import br.com.mitario.tracking.tracker.TrackerFactory_Factory;
import br.com.mitario.ui.activities.MainActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindCreateAccount;
import br.com.mitario.ui.di.module.ActivityBuilder_BindForgotPasswordActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindMainActivity;
import br.com.mitario.ui.di.module.ActivityBuilder_BindPreSignUpActivity;
import br.com.mitario.ui.di.module.PreSignUpModule;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesDocumentConverterFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesDocumentRepositoryFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesGetAreaDocumentsFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesGetAreaOfficesFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesOfficesFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesPreSignUpViewFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesPresenterFactory;
import br.com.mitario.ui.di.module.PreSignUpModule_ProvidesUploaderServiceFactory;
import br.com.mitario.ui.di.module.RetrofitModule;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesAppIdHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesConverterFactoryFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesDefaultHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesLoggingInterceptorFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesRxCallAdapterFactoryFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesSessionHeadersFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesUploaderHostFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesUploaderOkHttpClientFactory;
import br.com.mitario.ui.di.module.RetrofitModule_ProvidesUploaderRetrofitFactory;
import br.com.mitario.ui.forgotpassword.ForgotPasswordActivity;
import br.com.mitario.ui.forgotpassword.ForgotPasswordActivity_MembersInjector;
import br.com.mitario.ui.forgotpassword.ForgotPasswordContract;
import br.com.mitario.ui.forgotpassword.ForgotPasswordModule;
import br.com.mitario.ui.forgotpassword.ForgotPasswordModule_ProvideForgotPasswordPresenterFactory;
import br.com.mitario.ui.forgotpassword.ForgotPasswordModule_ProvidesDriverEndpointFactory;
import br.com.mitario.ui.presignup.PreSignUpActivity;
import br.com.mitario.ui.presignup.PreSignUpActivity_MembersInjector;
import br.com.mitario.ui.presignup.PreSignUpContract;
import br.com.mitario.ui.profile.CreateAccountActivity;
import br.com.mitario.ui.profile.CreateAccountActivity_MembersInjector;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.GsonBuilder;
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
 * Root component. The subcomponents below read appModule, retrofitModule, seedInstanceProvider and
 * providesLatestLocationProvider through DaggerAppComponent.this while they initialize, so these
 * fields must already be set before any subcomponent is built.
 */
public final class DaggerAppComponent implements AppComponent {
    private AppModule appModule;
    private RetrofitModule retrofitModule;
    private Provider<EasyApp> seedInstanceProvider;
    private AppModule_ProvidesLatestLocationFactory providesLatestLocationProvider;

    /**
     * Builds the MainActivity subcomponent. It has no module of its own, so the activity instance
     * is its only required input.
     */
    private final class MainActivitySubcomponentBuilder
            extends ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder {
        private MainActivity seedInstance;

        @Override
        public ActivityBuilder_BindMainActivity.MainActivitySubcomponent build() {
            // A missing activity fails here with IllegalStateException. A null passed to
            // seedInstance fails even earlier, with NullPointerException.
            if (seedInstance == null) {
                throw new IllegalStateException(
                        MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MainActivity activity) {
            // checkNotNull rejects null right away, so seedInstance is only ever null if this
            // setter was never called.
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Builds the PreSignUp subcomponent. The module is optional, but the activity instance is
     * required.
     */
    private final class PreSignUpActivitySubcomponentBuilder
            extends ActivityBuilder_BindPreSignUpActivity.PreSignUpActivitySubcomponent.Builder {
        private PreSignUpModule preSignUpModule;

        private PreSignUpActivity seedInstance;

        @Override
        public ActivityBuilder_BindPreSignUpActivity.PreSignUpActivitySubcomponent build() {
            // With no module supplied, a fresh default PreSignUpModule is used. This runs before
            // the seed check, but that is harmless because a failed build throws the builder away.
            if (preSignUpModule == null) {
                this.preSignUpModule = new PreSignUpModule();
            }
            // The activity seeds the PreSignUp view binding, so building without it throws instead
            // of handing a null view to the presenter.
            if (seedInstance == null) {
                throw new IllegalStateException(
                        PreSignUpActivity.class.getCanonicalName() + " must be set");
            }
            return new PreSignUpActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PreSignUpActivity activity) {
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Builds the ForgotPassword subcomponent. It follows the same rules as the PreSignUp builder:
     * the module is defaulted, and the activity is required.
     */
    private final class ForgotPasswordActivitySubcomponentBuilder
            extends ActivityBuilder_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder {
        private ForgotPasswordModule forgotPasswordModule;

        private ForgotPasswordActivity seedInstance;

        @Override
        public ActivityBuilder_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent build() {
            // With no module supplied, a new ForgotPasswordModule is created per build, so the
            // module state is never shared between subcomponents.
            if (forgotPasswordModule == null) {
                this.forgotPasswordModule = new ForgotPasswordModule();
            }
            if (seedInstance == null) {
                throw new IllegalStateException(
                        ForgotPasswordActivity.class.getCanonicalName() + " must be set");
            }
            return new ForgotPasswordActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ForgotPasswordActivity activity) {
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Builds the CreateAccount subcomponent. The activity is the only required input.
     */
    private final class CreateAccountActivitySubcomponentBuilder
            extends ActivityBuilder_BindCreateAccount.CreateAccountActivitySubcomponent.Builder {
        private CreateAccountActivity seedInstance;

        @Override
        public ActivityBuilder_BindCreateAccount.CreateAccountActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        CreateAccountActivity.class.getCanonicalName() + " must be set");
            }
            return new CreateAccountActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CreateAccountActivity activity) {
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Subcomponent for MainActivity. It holds providers for the invitation, session, network, area
     * and tracking bindings.
     */
    private final class MainActivitySubcomponentImpl
            implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
        private Provider<Context> applicationProvider;
        private Provider<Preferences> providePreferencesProvider;
        private Provider<PersonalInvitationLocalDataSource>
                providePersonalInvitationLocalDataSourceProvider;
        private Provider<SchedulerProvider> providesSchedulerProvider;
        private Provider<String> providesApiHostProvider;
        private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;
        private Provider<Converter.Factory> providesConverterFactoryProvider;
        private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;
        private Provider<AreaHeadersInterceptor> providesAreaHeadersProvider;
        private Provider<AppIdHeadersInterceptor> providesAppIdHeadersProvider;
        private Provider<SessionHeadersInterceptor> providesSessionHeadersProvider;
        private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;
        private Provider<OkHttpClient> providesSessionOkHttpClientProvider;
        private Provider<Retrofit> providesSessionRetrofitProvider;
        private Provider<PersonalInvitationRemoteDataSource>
                providePersonalInvitationRemoteDataSourceProvider;
        private Provider<SessionManager> provideSessionManagerProvider;
        private Provider<PersonalInvitationRepository>
                providePersonalInvitationRepositoryProvider;
        private Provider<GetPersonalInvitation> provideGetPersonalInvitationProvider;
        private Provider<DriverManager> providesDriverManagerProvider;
        private Provider<AppState> providesAppStateProvider;
        private Provider<Area> providesCurrentAreaProvider;

        private TrackerFactory_Factory trackerFactoryProvider;
        private Provider<Tracker<AdjustEventArgs>> providesAdjustTrackerProvider;
        private Provider<Tracker<AmplitudeEventArgs>> providesAmplitudeTrackerProvider;
        private Provider<EasyTracker> providesEasyTrackerProvider;

        private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

    }

    /**
     * Subcomponent for PreSignUpActivity. Each scoped provider here memoizes per subcomponent
     * instance, so two subcomponents never share these instances.
     */
    private final class PreSignUpActivitySubcomponentImpl
            implements ActivityBuilder_BindPreSignUpActivity.PreSignUpActivitySubcomponent {
        private Provider<PreSignUpActivity> seedInstanceProvider;
        private Provider<PreSignUpContract.View> providesPreSignUpViewProvider;
        private Provider<UploaderService> providesUploaderServiceProvider;
        private Provider<Context> applicationProvider;
        private Provider<DocumentRepository> providesDocumentRepositoryProvider;
        private Provider<GetAreaDocuments> providesGetAreaDocumentsProvider;
        private Provider<OfficeRepository> providesOfficesProvider;
        private Provider<GetAreaOffices> providesGetAreaOfficesProvider;
        private Provider<Preferences> providePreferencesProvider;
        private Provider<SessionManager> provideSessionManagerProvider;
        private Provider<PreSignUpContract.Presenter> providesPresenterProvider;
        private Provider<SchedulerProvider> providesSchedulerProvider;
        private Provider<Retrofit> providesUploaderRetrofitProvider;
        private Provider<String> providesUploaderHostProvider;
        private Provider<DefaultHeadersInterceptor> providesDefaultHeadersProvider;
        private Provider<AppIdHeadersInterceptor> providesAppIdHeadersProvider;
        private Provider<SessionHeadersInterceptor> providesSessionHeadersProvider;
        private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;
        private Provider<CallAdapter.Factory> providesRxCallAdapterFactoryProvider;
        private Provider<Converter.Factory> providesConverterFactoryProvider;
        private Provider<OkHttpClient> providesUploaderOkHttpClientProvider;
        private PreSignUpModule_ProvidesDocumentConverterFactory providesDocumentConverterProvider;
        private Provider<GsonBuilder> providesGsonBuilderProvider;

        private PreSignUpActivitySubcomponentImpl(PreSignUpActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * The order matters. Each create() call captures the provider objects passed to it at that
         * moment. A field still unassigned at that point would be captured as null, and the first
         * get() through it would fail. So every provider must be assigned before any factory that
         * takes it.
         */
        private void initialize(PreSignUpActivitySubcomponentBuilder builder) {
            // Wraps the seeded activity so the view binding below can depend on it like any other
            // provider.
            this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
            // DoubleCheck memoizes with locking, so the view is created at most once per
            // subcomponent, even if several threads call get() at once.
            this.providesPreSignUpViewProvider =
                    DoubleCheck.provider(
                            PreSignUpModule_ProvidesPreSignUpViewFactory.create(
                                    builder.preSignUpModule, PreSignUpActivitySubcomponentImpl.this.seedInstanceProvider));

            // This is a separate memoized wrapper from the ones in other subcomponents. The
            // application Context comes from the root seed instance, but each subcomponent caches
            // it on its own.
            this.applicationProvider =
                    SingleCheck.provider(
                            AppModule_ApplicationFactory.create(
                                    DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));

            // The uploader host depends on the application Context, so applicationProvider has to
            // be assigned above this line.
            this.providesUploaderHostProvider =
                    SingleCheck.provider(
                            RetrofitModule_ProvidesUploaderHostFactory.create(
                                    DaggerAppComponent.this.retrofitModule, this.applicationProvider));

            // SingleCheck memoizes without locking. Under concurrent first calls the module method
            // may run more than once, but later calls return one cached value.
            this.providesRxCallAdapterFactoryProvider =
                    SingleCheck.provider(
                            RetrofitModule_ProvidesRxCallAdapterFactoryFactory.create(
                                    DaggerAppComponent.this.retrofitModule));

            this.providesConverterFactoryProvider =
                    SingleCheck.provider(
                            RetrofitModule_ProvidesConverterFactoryFactory.create(
                                    DaggerAppComponent.this.retrofitModule));

            // The default headers take the root's latest-location provider. This binds the root
            // field's value as it is at this point.
            this.providesDefaultHeadersProvider =
                    SingleCheck.provider(
                            RetrofitModule_ProvidesDefaultHeadersFactory.create(
                                    DaggerAppComponent.this.retrofitModule,
                                    DaggerAppComponent.this.providesLatestLocationProvider));

            this.providesAppIdHeadersProvider =
                    SingleCheck.provider(
                            RetrofitModule_ProvidesAppIdHeadersFactory.create(
                                    DaggerAppComponent.this.retrofitModule));

            this.providesSessionHeadersProvider =
                    SingleCheck.provider(
                            RetrofitModule_ProvidesSessionHeadersFactory.create(
                                    DaggerAppComponent.this.retrofitModule));

            this.providesLoggingInterceptorProvider =
                    SingleCheck.provider(
                            RetrofitModule_ProvidesLoggingInterceptorFactory.create(
                                    DaggerAppComponent.this.retrofitModule));

            // The uploader client needs all four interceptor providers above to be assigned first.
            // Moving any of them below this line would pass null into the factory.
            this.providesUploaderOkHttpClientProvider =
                    SingleCheck.provider(
                            RetrofitModule_ProvidesUploaderOkHttpClientFactory.create(
                                    DaggerAppComponent.this.retrofitModule,
                                    this.providesDefaultHeadersProvider,
                                    this.providesAppIdHeadersProvider,
                                    this.providesSessionHeadersProvider,
                                    this.providesLoggingInterceptorProvider));

            // The uploader Retrofit combines the host, call adapter, converter and client. It must
            // come after all four of them.
            this.providesUploaderRetrofitProvider =
                    SingleCheck.provider(
                            RetrofitModule_ProvidesUploaderRetrofitFactory.create(
                                    DaggerAppComponent.this.retrofitModule,
                                    this.providesUploaderHostProvider,
                                    this.providesRxCallAdapterFactoryProvider,
                                    this.providesConverterFactoryProvider,
                                    this.providesUploaderOkHttpClientProvider));

            // The upload service is built from the uploader Retrofit. That ties it to the client
            // with default, app-id and session headers, plus logging.
            this.providesUploaderServiceProvider =
                    SingleCheck.provider(
                            PreSignUpModule_ProvidesUploaderServiceFactory.create(
                                    builder.preSignUpModule, this.providesUploaderRetrofitProvider));

            // This one is not wrapped in SingleCheck, so each get() goes back to the module. The
            // document repository therefore gets a fresh converter every time it is built.
            this.providesDocumentConverterProvider =
                    PreSignUpModule_ProvidesDocumentConverterFactory.create(builder.preSignUpModule);

            this.providesGsonBuilderProvider =
                    SingleCheck.provider(
                            AppModule_ProvidesGsonBuilderFactory.create(DaggerAppComponent.this.appModule));

            // The repository depends on the upload service, the document converter and the
            // GsonBuilder, so all three are assigned above.
            this.providesDocumentRepositoryProvider =
                    SingleCheck.provider(
                            PreSignUpModule_ProvidesDocumentRepositoryFactory.create(
                                    builder.preSignUpModule,
                                    this.providesUploaderServiceProvider,
                                    this.providesDocumentConverterProvider,
                                    this.providesGsonBuilderProvider));

            this.providesGetAreaDocumentsProvider =
                    SingleCheck.provider(
                            PreSignUpModule_ProvidesGetAreaDocumentsFactory.create(
                                    builder.preSignUpModule, this.providesDocumentRepositoryProvider));

            // The office repository takes nothing but the module, so it can be built without any
            // network providers.
            this.providesOfficesProvider =
                    SingleCheck.provider(
                            PreSignUpModule_ProvidesOfficesFactory.create(builder.preSignUpModule));

            this.providesGetAreaOfficesProvider =
                    SingleCheck.provider(
                            PreSignUpModule_ProvidesGetAreaOfficesFactory.create(
                                    builder.preSignUpModule, this.providesOfficesProvider));

            this.providesSchedulerProvider =
                    SingleCheck.provider(
                            AppModule_ProvidesSchedulerProviderFactory.create(DaggerAppComponent.this.appModule));

            // The presenter is double-checked like the view. Repeated injections through one
            // subcomponent therefore get the same presenter, bound to the same view.
            this.providesPresenterProvider =
                    DoubleCheck.provider(
                            PreSignUpModule_ProvidesPresenterFactory.create(
                                    builder.preSignUpModule,
                                    this.providesPreSignUpViewProvider,
                                    this.providesGetAreaDocumentsProvider,
                                    this.providesGetAreaOfficesProvider,
                                    this.providesSchedulerProvider));

            // Preferences are only read during injection, not by another factory here. That is why
            // they can be assigned after the presenter without breaking the capture rule.
            this.providePreferencesProvider =
                    SingleCheck.provider(
                            AppModule_ProvidePreferencesFactory.create(
                                    DaggerAppComponent.this.appModule, this.applicationProvider));

            // The session manager is built from this subcomponent's own Preferences provider, so
            // it must come after it.
            this.provideSessionManagerProvider =
                    SingleCheck.provider(
                            AppModule_ProvideSessionManagerFactory.create(
                                    DaggerAppComponent.this.appModule, this.providePreferencesProvider));
        }

        @Override
        public void inject(PreSignUpActivity activity) {
            injectPreSignUpActivity(activity);
        }

        /**
         * The return value only allows chaining. The inject method ignores it.
         */
        @CanIgnoreReturnValue
        private PreSignUpActivity injectPreSignUpActivity(PreSignUpActivity instance) {
            // Calling get() on a DoubleCheck provider builds the presenter on first use. That in
            // turn builds the view, the use cases and the schedulers behind it.
            PreSignUpActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
            // The session manager is cached in this subcomponent, so a second inject through the
            // same subcomponent gets the same instance.
            PreSignUpActivity_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for ForgotPasswordActivity. The presenter depends only on the driver endpoint.
     */
    private final class ForgotPasswordActivitySubcomponentImpl
            implements ActivityBuilder_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent {
        private Provider<ForgotPasswordContract.Presenter> provideForgotPasswordPresenterProvider;
        private Provider<DriverEndpoint> providesDriverEndpointProvider;

        private ForgotPasswordActivitySubcomponentImpl(ForgotPasswordActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private void initialize(ForgotPasswordActivitySubcomponentBuilder builder) {
            // The endpoint must be assigned before the presenter factory captures it on the next
            // step.
            this.providesDriverEndpointProvider =
                    SingleCheck.provider(
                            ForgotPasswordModule_ProvidesDriverEndpointFactory.create(
                                    builder.forgotPasswordModule));

            // The presenter is memoized without locking. One cached value is returned after the
            // first call.
            this.provideForgotPasswordPresenterProvider =
                    SingleCheck.provider(
                            ForgotPasswordModule_ProvideForgotPasswordPresenterFactory.create(
                                    builder.forgotPasswordModule, this.providesDriverEndpointProvider));
        }

        @Override
        public void inject(ForgotPasswordActivity activity) {
            injectForgotPasswordActivity(activity);
        }

        @CanIgnoreReturnValue
        private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
            // This is the only member injected into ForgotPasswordActivity, and it is the cached
            // presenter.
            ForgotPasswordActivity_MembersInjector.injectPresenter(instance,
                    provideForgotPasswordPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for CreateAccountActivity. It only needs Preferences, built from the
     * application Context.
     */
    private final class CreateAccountActivitySubcomponentImpl
            implements ActivityBuilder_BindCreateAccount.CreateAccountActivitySubcomponent {
        private Provider<Context> applicationProvider;
        private Provider<Preferences> providePreferencesProvider;

        private CreateAccountActivitySubcomponentImpl(CreateAccountActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private void initialize(CreateAccountActivitySubcomponentBuilder builder) {
            // The application Context is needed only to build Preferences. It is assigned first so
            // the next factory captures a non-null provider.
            this.applicationProvider =
                    SingleCheck.provider(
                            AppModule_ApplicationFactory.create(
                                    DaggerAppComponent.this.appModule, DaggerAppComponent.this.seedInstanceProvider));

            // Preferences are cached per CreateAccount subcomponent, separately from the copies in
            // the PreSignUp subcomponent.
            this.providePreferencesProvider =
                    SingleCheck.provider(
                            AppModule_ProvidePreferencesFactory.create(
                                    DaggerAppComponent.this.appModule, this.applicationProvider));
        }

        @Override
        public void inject(CreateAccountActivity activity) {
            injectCreateAccountActivity(activity);
        }

        @CanIgnoreReturnValue
        private CreateAccountActivity injectCreateAccountActivity(CreateAccountActivity instance) {
            // This injects into the mPreferences member. The same Preferences instance is returned
            // on every inject through this subcomponent.
            CreateAccountActivity_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
            return instance;
        }
    }
}
