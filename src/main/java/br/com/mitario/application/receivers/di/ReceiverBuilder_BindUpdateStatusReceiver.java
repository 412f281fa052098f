/*
 * Wires UpdateStatusReceiver into dagger.android injection. The module's subcomponent injects an
 * UpdateStatusReceiver, and the abstract @Binds method puts that subcomponent's builder into the
 * BroadcastReceiver injector-factory map under UpdateStatusReceiver.class. The private constructor
 * stops the module from being instantiated.
 */
package br.com.mitario.application.receivers.di;

import android.content.BroadcastReceiver;

import br.com.mitario.ui.activities.UpdateStatusReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.BroadcastReceiverKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ReceiverBuilder_BindUpdateStatusReceiver.UpdateStatusReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindUpdateStatusReceiver {
  private ReceiverBuilder_BindUpdateStatusReceiver() {}

  @Binds
  @IntoMap
  @BroadcastReceiverKey(UpdateStatusReceiver.class)
  abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(UpdateStatusReceiverSubcomponent.Builder builder);

  @Subcomponent
  public interface UpdateStatusReceiverSubcomponent extends AndroidInjector<UpdateStatusReceiver> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UpdateStatusReceiver> {}
  }
}
