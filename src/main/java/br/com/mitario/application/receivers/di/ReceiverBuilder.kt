/*
 * Dagger module that generates an injector for each of the three receivers so each can be injected
 * through dagger.android. A receiver left out here cannot be injected that way.
 */
package br.com.mitario.application.receivers.di

import br.com.mitario.application.receivers.LowMemoryReceiver
import br.com.mitario.ui.activities.MessageReceiver
import br.com.mitario.ui.activities.UpdateStatusReceiver
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ReceiverBuilder {

    @ContributesAndroidInjector
    abstract fun bindMessageReceiver(): MessageReceiver

    @ContributesAndroidInjector
    abstract fun bindUpdateStatusReceiver(): UpdateStatusReceiver

    @ContributesAndroidInjector
    abstract fun bindLowMemoryReceiver(): LowMemoryReceiver

}
