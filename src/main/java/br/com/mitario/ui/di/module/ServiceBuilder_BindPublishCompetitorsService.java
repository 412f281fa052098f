/*
 * Adds an injector factory for PublishCompetitorsService to the map of service injectors, keyed by
 * the service class, so injecting that service runs through its own subcomponent, which installs
 * SplashModule.
 */
package br.com.mitario.ui.di.module;

import android.app.Service;

import br.com.mitario.data.service.PublishCompetitorsService;
import br.com.mitario.ui.splash.SplashModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ServiceBuilder_BindPublishCompetitorsService.PublishCompetitorsServiceSubcomponent.class)
public abstract class ServiceBuilder_BindPublishCompetitorsService {
  /**
   * Private constructor prevents instances; the class only carries abstract binding declarations.
   */
  private ServiceBuilder_BindPublishCompetitorsService() {}

  /**
   * Puts the subcomponent's Builder into the multibound map under PublishCompetitorsService.class.
   * The Builder can act as the factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ServiceKey(PublishCompetitorsService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(PublishCompetitorsServiceSubcomponent.Builder builder);

  /**
   * Subcomponent that injects a single service instance, combining SplashModule's bindings with
   * those of its parent.
   */
  @Subcomponent(
      modules = SplashModule.class
  )
  public interface PublishCompetitorsServiceSubcomponent extends AndroidInjector<PublishCompetitorsService> {
    /**
     * Builder used as the map entry; calling it creates the subcomponent for a given service
     * instance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PublishCompetitorsService> {}
  }
}
