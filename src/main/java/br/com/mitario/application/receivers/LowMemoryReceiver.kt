/*
 * Records the device's low-storage state in Preferences when storage becomes low or recovers. It
 * then posts a LowMemoryStateChangedEvent on the default EventBus so subscribers can re-read that
 * state.
 */
package br.com.mitario.application.receivers

import android.content.Context
import android.content.Intent
import br.com.mitario.data.bus.events.notification.LowMemoryStateChangedEvent
import br.com.mitario.data.preferences.Preferences
import dagger.android.DaggerBroadcastReceiver
import de.greenrobot.event.EventBus
import javax.inject.Inject

class LowMemoryReceiver : DaggerBroadcastReceiver() {

    @Inject
    lateinit var preferences: Preferences

    override fun onReceive(context: Context, intent: Intent?) {
        // DaggerBroadcastReceiver's onReceive performs the injection, so it must run before
        // preferences is touched.
        super.onReceive(context, intent)
        when {
            intent?.action == android.content.Intent.ACTION_DEVICE_STORAGE_LOW -> preferences.saveLowStorageState()
            intent?.action == android.content.Intent.ACTION_DEVICE_STORAGE_OK -> preferences.cleanLowStorageState()
        }
        EventBus.getDefault().post(LowMemoryStateChangedEvent())
    }

}
