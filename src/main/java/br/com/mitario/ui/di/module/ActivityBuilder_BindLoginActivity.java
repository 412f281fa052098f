/*
 * Dagger module that gives LoginActivity its own activity-scoped subcomponent. It registers that
 * subcomponent's builder in the multibound map that dagger.android reads when injecting an
 * activity. A component must include this module; each injection then builds a new subcomponent
 * for that activity instance.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.migration.MigrationModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * LoginActivity's subcomponent installs the session, migration, SafetyNet and push message modules
 * that its presenter needs.
 */
@Module(subcomponents = ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.class)
public abstract class ActivityBuilder_BindLoginActivity {

    /**
     * Dagger only reads this class's annotations; no instance is ever created.
     */
    private ActivityBuilder_BindLoginActivity() {
    }

    /**
     * ActivityScope bindings from the listed modules live once per injected LoginActivity.
     */
    @ActivityScope
    @Subcomponent(modules = {SessionModule.class, MigrationModule.class, SafetyNetModule.class,
            PushMessageModule.class})
    public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {

        // AndroidInjector.Builder's seedInstance receives the activity being injected, which makes
        // it available to the listed modules.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoginActivity> {
        }
    }

    /**
     * Keys the builder by LoginActivity.class in the activity map.
     */
    @Binds
    @IntoMap
    @ActivityKey(LoginActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(LoginActivitySubcomponent.Builder builder);
}
