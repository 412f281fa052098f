/*
 * Makes RideFragment injectable: an ActivityScope subcomponent installs RideModule, and its
 * Builder is bound into the support fragment injector-factory map under RideFragment.class, so the
 * fragment's injection goes through a new subcomponent built from that module.
 */
package br.com.mitario.ui.di.module;

import android.support.v4.app.Fragment;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.fragments.RideFragment;
import br.com.mitario.ui.ride.RideModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilder_BindRideFragment.RideFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindRideFragment {

    private FragmentBuilder_BindRideFragment() {
    }

    /**
     * RideModule appears on no other subcomponent set up here, so its bindings serve RideFragment
     * alone.
     */
    @ActivityScope
    @Subcomponent(modules = {RideModule.class})
    public interface RideFragmentSubcomponent extends AndroidInjector<RideFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RideFragment> {
        }
    }

    /**
     * The key must be RideFragment.class for the lookup on that fragment to find this Builder.
     */
    @Binds
    @IntoMap
    @FragmentKey(RideFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(RideFragmentSubcomponent.Builder builder);
}
