/*
 * Lets ProfileActivity be injected: an ActivityScope subcomponent built with PreSignUpModule
 * injects it, and its Builder is added to the activity injector-factory map under
 * ProfileActivity.class.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.activities.ProfileActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindProfileActivity.ProfileActivitySubcomponent.class)
public abstract class ActivityBuilder_BindProfileActivity {

    private ActivityBuilder_BindProfileActivity() {
    }

    /**
     * Reuses PreSignUpModule, so ProfileActivity gets the same kinds of bindings as
     * PreSignUpActivity but in a separate subcomponent instance.
     */
    @ActivityScope
    @Subcomponent(modules = {PreSignUpModule.class})
    public interface ProfileActivitySubcomponent extends AndroidInjector<ProfileActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProfileActivity> {
        }
    }

    /**
     * The map key is the activities package ProfileActivity, matching the class this subcomponent
     * injects.
     */
    @Binds
    @IntoMap
    @ActivityKey(ProfileActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(ProfileActivitySubcomponent.Builder builder);
}
