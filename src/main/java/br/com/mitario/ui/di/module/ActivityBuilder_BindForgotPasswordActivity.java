/*
 * Wires ForgotPasswordActivity into injection: an ActivityScope subcomponent installs
 * ForgotPasswordModule, and its Builder is added to the activity injector-factory map under
 * ForgotPasswordActivity.class, so the activity's injection call is routed to a fresh subcomponent
 * built from that module.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.forgotpassword.ForgotPasswordActivity;
import br.com.mitario.ui.forgotpassword.ForgotPasswordModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.class)
public abstract class ActivityBuilder_BindForgotPasswordActivity {

    private ActivityBuilder_BindForgotPasswordActivity() {
    }

    /**
     * ForgotPasswordModule lives in the forgotpassword package, while the modules the other
     * activity subcomponents install here come from this package.
     */
    @ActivityScope
    @Subcomponent(modules = {ForgotPasswordModule.class})
    public interface ForgotPasswordActivitySubcomponent extends AndroidInjector<ForgotPasswordActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ForgotPasswordActivity> {
        }
    }

    /**
     * The key ties the map entry to ForgotPasswordActivity, so renaming or moving that class
     * requires updating it here.
     */
    @Binds
    @IntoMap
    @ActivityKey(ForgotPasswordActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(ForgotPasswordActivitySubcomponent.Builder builder);
}
