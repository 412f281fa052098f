/*
 * Lets LobbyFragment be injected: an ActivityScope subcomponent with no modules of its own injects
 * it, and its Builder is bound into the support fragment injector-factory map under
 * LobbyFragment.class.
 */
package br.com.mitario.ui.di.module;

import android.support.v4.app.Fragment;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.fragments.LobbyFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilder_BindLobbyFragment.LobbyFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindLobbyFragment {

    private FragmentBuilder_BindLobbyFragment() {
    }

    /**
     * ActivityScope here ties scoped objects to this fragment's subcomponent instance, with other
     * bindings taken from the parent.
     */
    @ActivityScope
    @Subcomponent
    public interface LobbyFragmentSubcomponent extends AndroidInjector<LobbyFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LobbyFragment> {
        }
    }

    /**
     * The support FragmentKey matches the android.support.v4 Fragment bound in this map.
     */
    @Binds
    @IntoMap
    @FragmentKey(LobbyFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(LobbyFragmentSubcomponent.Builder builder);
}
