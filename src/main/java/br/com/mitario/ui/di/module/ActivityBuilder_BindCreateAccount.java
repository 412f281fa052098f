/*
 * Lets dagger.android inject CreateAccountActivity: an ActivityScope subcomponent with no modules
 * of its own, whose Builder is bound into the activity injector-factory map under
 * CreateAccountActivity.class.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.profile.CreateAccountActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindCreateAccount.CreateAccountActivitySubcomponent.class)
public abstract class ActivityBuilder_BindCreateAccount {

    private ActivityBuilder_BindCreateAccount() {
    }

    /**
     * With no modules listed, every dependency CreateAccountActivity injects must already be bound
     * in the parent component.
     */
    @ActivityScope
    @Subcomponent
    public interface CreateAccountActivitySubcomponent extends AndroidInjector<CreateAccountActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CreateAccountActivity> {
        }
    }

    /**
     * The map is looked up by the class of the activity being injected, so this key must match
     * CreateAccountActivity exactly.
     */
    @Binds
    @IntoMap
    @ActivityKey(CreateAccountActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(CreateAccountActivitySubcomponent.Builder builder);
}
