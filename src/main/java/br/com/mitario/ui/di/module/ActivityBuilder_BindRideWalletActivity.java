/*
 * Connects RideWalletEarningsActivity to injection: an ActivityScope subcomponent installs
 * PersonalInvitationModule, and its Builder is bound into the activity injector-factory map under
 * RideWalletEarningsActivity.class, so requests from that activity resolve here.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.activities.ridewallet.RideWalletEarningsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindRideWalletActivity.RideWalletEarningsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindRideWalletActivity {

    private ActivityBuilder_BindRideWalletActivity() {
    }

    /**
     * The injected type is RideWalletEarningsActivity, not a class matching the module's name, so
     * this is the builder to edit for that screen.
     */
    @ActivityScope
    @Subcomponent(modules = {PersonalInvitationModule.class})
    public interface RideWalletEarningsActivitySubcomponent extends AndroidInjector<RideWalletEarningsActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RideWalletEarningsActivity> {
        }
    }

    /**
     * PersonalInvitationModule is shared with two other subcomponents, but this key makes this one
     * the entry for RideWalletEarningsActivity only.
     */
    @Binds
    @IntoMap
    @ActivityKey(RideWalletEarningsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(RideWalletEarningsActivitySubcomponent.Builder builder);
}
