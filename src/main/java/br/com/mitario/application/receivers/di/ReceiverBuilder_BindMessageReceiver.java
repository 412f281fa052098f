/*
 * Supplies dagger.android with the injector factory for MessageReceiver. It declares a
 * subcomponent for that receiver and binds the subcomponent's builder into the BroadcastReceiver
 * factory map, keyed by MessageReceiver.class, where the receiver's injection call finds it.
 */
package br.com.mitario.application.receivers.di;

import android.content.BroadcastReceiver;

import br.com.mitario.ui.activities.MessageReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.BroadcastReceiverKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ReceiverBuilder_BindMessageReceiver.MessageReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindMessageReceiver {
  private ReceiverBuilder_BindMessageReceiver() {}

  @Binds
  @IntoMap
  @BroadcastReceiverKey(MessageReceiver.class)
  abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(MessageReceiverSubcomponent.Builder builder);

  @Subcomponent
  public interface MessageReceiverSubcomponent extends AndroidInjector<MessageReceiver> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MessageReceiver> {}
  }
}
