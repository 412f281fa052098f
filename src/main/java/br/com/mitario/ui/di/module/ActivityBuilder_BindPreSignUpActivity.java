/*
 * Makes PreSignUpActivity injectable: an ActivityScope subcomponent installs PreSignUpModule, and
 * its Builder is bound into the activity injector-factory map under PreSignUpActivity.class, so
 * that activity's injection goes through this subcomponent.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.presignup.PreSignUpActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindPreSignUpActivity.PreSignUpActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPreSignUpActivity {

    private ActivityBuilder_BindPreSignUpActivity() {
    }

    /**
     * ProfileActivity's subcomponent installs PreSignUpModule as well, so edits to that module
     * reach both activities.
     */
    @ActivityScope
    @Subcomponent(modules = {PreSignUpModule.class})
    public interface PreSignUpActivitySubcomponent extends AndroidInjector<PreSignUpActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PreSignUpActivity> {
        }
    }

    /**
     * Duplicating this key in another binding would make Dagger reject the map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PreSignUpActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(PreSignUpActivitySubcomponent.Builder builder);
}
