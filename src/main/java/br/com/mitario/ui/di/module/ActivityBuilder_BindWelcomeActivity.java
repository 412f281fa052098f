/*
 * Makes WelcomeActivity injectable: an ActivityScope subcomponent with no modules of its own
 * injects it, and its Builder is bound into the activity injector-factory map under
 * WelcomeActivity.class.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.welcome.WelcomeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindWelcomeActivity.WelcomeActivitySubcomponent.class)
public abstract class ActivityBuilder_BindWelcomeActivity {

    private ActivityBuilder_BindWelcomeActivity() {
    }

    /**
     * With no modules, everything WelcomeActivity injects must come from the parent component's
     * bindings.
     */
    @ActivityScope
    @Subcomponent
    public interface WelcomeActivitySubcomponent extends AndroidInjector<WelcomeActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WelcomeActivity> {
        }
    }

    /**
     * The activity class is the map key, so the lookup for a WelcomeActivity instance lands on
     * this Builder.
     */
    @Binds
    @IntoMap
    @ActivityKey(WelcomeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(WelcomeActivitySubcomponent.Builder builder);
}
