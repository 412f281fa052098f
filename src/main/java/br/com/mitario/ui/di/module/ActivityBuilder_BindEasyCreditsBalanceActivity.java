/*
 * Connects EasyCreditsBalanceActivity to injection: its ActivityScope subcomponent installs
 * PersonalInvitationModule, and the subcomponent Builder is placed in the activity
 * injector-factory map under EasyCreditsBalanceActivity.class, so injection requests from that
 * activity resolve to this subcomponent.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.activities.ridewallet.EasyCreditsBalanceActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindEasyCreditsBalanceActivity.EasyCreditsBalanceActivitySubcomponent.class)
public abstract class ActivityBuilder_BindEasyCreditsBalanceActivity {

    private ActivityBuilder_BindEasyCreditsBalanceActivity() {
    }

    /**
     * The migration and ride wallet subcomponents install PersonalInvitationModule too, but each
     * is a separate subcomponent, so ActivityScope objects are not shared between those
     * activities.
     */
    @ActivityScope
    @Subcomponent(modules = {PersonalInvitationModule.class})
    public interface EasyCreditsBalanceActivitySubcomponent extends AndroidInjector<EasyCreditsBalanceActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EasyCreditsBalanceActivity> {
        }
    }

    /**
     * Binding the Builder, not the subcomponent, lets a new subcomponent be built for each
     * activity instance.
     */
    @Binds
    @IntoMap
    @ActivityKey(EasyCreditsBalanceActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(EasyCreditsBalanceActivitySubcomponent.Builder builder);
}
