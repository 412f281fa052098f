/*
 * Registers TutorialFragment for injection: an unscoped subcomponent without modules injects it,
 * and its Builder is bound into the support fragment injector-factory map under
 * TutorialFragment.class.
 */
package br.com.mitario.ui.di.module;

import android.support.v4.app.Fragment;

import br.com.mitario.ui.fragments.tutorial.TutorialFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuilder_BindTutorialFragment.TutorialFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindTutorialFragment {

    private FragmentBuilder_BindTutorialFragment() {
    }

    /**
     * No scope and no modules, so TutorialFragment can only receive unscoped bindings or bindings
     * from the parent.
     */
    @Subcomponent
    public interface TutorialFragmentSubcomponent extends AndroidInjector<TutorialFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TutorialFragment> {
        }
    }

    /**
     * The support FragmentKey places this entry in the map for android.support.v4 fragments.
     */
    @Binds
    @IntoMap
    @FragmentKey(TutorialFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(TutorialFragmentSubcomponent.Builder builder);
}
