/*
 * Registers NavDrawerActivity for injection: an ActivityScope subcomponent built with
 * SessionModule injects it, and its Builder is bound into the activity injector-factory map under
 * NavDrawerActivity.class.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.navdrawer.NavDrawerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindNavDrawerActivity.NavDrawerActivitySubcomponent.class)
public abstract class ActivityBuilder_BindNavDrawerActivity {

    private ActivityBuilder_BindNavDrawerActivity() {
    }

    /**
     * SessionModule appears only on this subcomponent among these builders, so its bindings are
     * visible to NavDrawerActivity and not to the other activities set up here.
     */
    @ActivityScope
    @Subcomponent(modules = {SessionModule.class})
    public interface NavDrawerActivitySubcomponent extends AndroidInjector<NavDrawerActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NavDrawerActivity> {
        }
    }

    /**
     * Each injection builds a new subcomponent from this Builder, so ActivityScope objects live as
     * long as that subcomponent.
     */
    @Binds
    @IntoMap
    @ActivityKey(NavDrawerActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(NavDrawerActivitySubcomponent.Builder builder);
}
