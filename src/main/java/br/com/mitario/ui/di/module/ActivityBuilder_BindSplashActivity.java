/*
 * Dagger module that lets dagger.android inject SplashActivity. It declares an activity-scoped
 * subcomponent with four modules and binds that subcomponent's builder into the activity injector
 * map under SplashActivity.class. A component that includes this module can then build a new
 * subcomponent for each SplashActivity it injects.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.shared.application.di.module.AppModule;
import br.com.mitario.ui.migration.MigrationModule;
import br.com.mitario.ui.splash.SplashActivity;
import br.com.mitario.ui.splash.SplashModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * SplashActivity's subcomponent installs the migration, splash, app and SafetyNet modules.
 */
@Module(subcomponents = ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.class)
public abstract class ActivityBuilder_BindSplashActivity {

    /**
     * Dagger reads only the annotations here; the class is never instantiated.
     */
    private ActivityBuilder_BindSplashActivity() {
    }

    /**
     * ActivityScope bindings from these modules live as long as one injected SplashActivity.
     */
    @ActivityScope
    @Subcomponent(modules = {MigrationModule.class, SplashModule.class, AppModule.class,
            SafetyNetModule.class})
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

        // seedInstance on this builder receives the SplashActivity being injected, before the
        // subcomponent is built.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
        }
    }

    /**
     * Keys the builder by SplashActivity.class in the activity map.
     */
    @Binds
    @IntoMap
    @ActivityKey(SplashActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SplashActivitySubcomponent.Builder builder);
}
