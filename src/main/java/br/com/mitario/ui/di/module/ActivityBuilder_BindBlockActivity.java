/*
 * Registers how BlockActivity is injected: the nested ActivityScope subcomponent, built with
 * AccountStatusModule, injects one BlockActivity, and its Builder is bound into the activity
 * injector-factory map under BlockActivity.class so dagger.android can find it.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.block.BlockActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindBlockActivity.BlockActivitySubcomponent.class)
public abstract class ActivityBuilder_BindBlockActivity {

    /**
     * Private constructor, since the class only carries abstract bindings and is never
     * instantiated.
     */
    private ActivityBuilder_BindBlockActivity() {
    }

    @ActivityScope
    @Subcomponent(modules = {AccountStatusModule.class})
    public interface BlockActivitySubcomponent extends AndroidInjector<BlockActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BlockActivity> {
        }
    }

    /**
     * A second map binding with the same activity key would be rejected by Dagger as a duplicate
     * key.
     */
    @Binds
    @IntoMap
    @ActivityKey(BlockActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(BlockActivitySubcomponent.Builder builder);
}
