/*
 * Lets MigrationActivity be injected: its ActivityScope subcomponent installs
 * PersonalInvitationModule, and the subcomponent Builder is bound into the activity
 * injector-factory map under MigrationActivity.class, so injection requests from that activity
 * build this subcomponent.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.invitation.MigrationActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindMigrationActivity.MigrationActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMigrationActivity {

    private ActivityBuilder_BindMigrationActivity() {
    }

    /**
     * PersonalInvitationModule is shared with the easy credits and ride wallet subcomponents, so
     * changing its bindings affects all three activities.
     */
    @ActivityScope
    @Subcomponent(modules = {PersonalInvitationModule.class})
    public interface MigrationActivitySubcomponent extends AndroidInjector<MigrationActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MigrationActivity> {
        }
    }

    /**
     * The key must be MigrationActivity.class for the map lookup on that activity to succeed.
     */
    @Binds
    @IntoMap
    @ActivityKey(MigrationActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(MigrationActivitySubcomponent.Builder builder);
}
