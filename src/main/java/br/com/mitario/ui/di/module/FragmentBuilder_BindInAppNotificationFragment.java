/*
 * Registers InAppNotificationFragment for injection: a subcomponent with no scope and no modules
 * injects it, and its Builder is bound into the support-library fragment injector-factory map
 * under InAppNotificationFragment.class.
 */
package br.com.mitario.ui.di.module;

import android.support.v4.app.Fragment;

import br.com.mitario.ui.fragments.InAppNotificationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilder_BindInAppNotificationFragment.InAppNotificationFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindInAppNotificationFragment {

    private FragmentBuilder_BindInAppNotificationFragment() {
    }

    /**
     * Being unscoped, this subcomponent cannot hold scoped bindings of its own; every injected
     * dependency comes unscoped or from the parent.
     */
    @Subcomponent
    public interface InAppNotificationFragmentSubcomponent extends AndroidInjector<InAppNotificationFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InAppNotificationFragment> {
        }
    }

    /**
     * FragmentKey from dagger.android.support keys the map for support Fragment, matching the
     * android.support.v4 Fragment type used here.
     */
    @Binds
    @IntoMap
    @FragmentKey(InAppNotificationFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(InAppNotificationFragmentSubcomponent.Builder builder);
}
