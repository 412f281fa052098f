/*
 * Makes MessageActivity injectable: an ActivityScope subcomponent with no modules of its own
 * injects it, and its Builder is bound into the activity injector-factory map under
 * MessageActivity.class.
 */
package br.com.mitario.ui.di.module;

import android.app.Activity;

import br.com.mitario.core.di.annotation.ActivityScope;
import br.com.mitario.ui.messaging.MessageActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindMessageActivity.MessageActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMessageActivity {

    private ActivityBuilder_BindMessageActivity() {
    }

    /**
     * Lacking modules, this subcomponent only draws on parent bindings, so any new field
     * MessageActivity injects needs a binding above it.
     */
    @ActivityScope
    @Subcomponent
    public interface MessageActivitySubcomponent extends AndroidInjector<MessageActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MessageActivity> {
        }
    }

    /**
     * Binding the Builder means each MessageActivity instance gets its own subcomponent and thus
     * its own ActivityScope objects.
     */
    @Binds
    @IntoMap
    @ActivityKey(MessageActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(MessageActivitySubcomponent.Builder builder);
}
