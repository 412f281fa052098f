/*
 * Tells dagger.android how to inject LowMemoryReceiver. The module declares a subcomponent for
 * that receiver and binds the subcomponent's builder into the map of BroadcastReceiver injector
 * factories, under the key LowMemoryReceiver.class. The receiver's injection call looks up that
 * key, builds the subcomponent and injects its members.
 */
package br.com.mitario.application.receivers.di;

import android.content.BroadcastReceiver;

import br.com.mitario.application.receivers.LowMemoryReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.BroadcastReceiverKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ReceiverBuilder_BindLowMemoryReceiver.LowMemoryReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindLowMemoryReceiver {
  private ReceiverBuilder_BindLowMemoryReceiver() {}

  @Binds
  @IntoMap
  @BroadcastReceiverKey(LowMemoryReceiver.class)
  abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(LowMemoryReceiverSubcomponent.Builder builder);

  @Subcomponent
  public interface LowMemoryReceiverSubcomponent extends AndroidInjector<LowMemoryReceiver> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LowMemoryReceiver> {}
  }
}
