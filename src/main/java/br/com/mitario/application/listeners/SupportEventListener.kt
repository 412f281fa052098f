/*
 * Registers on the default EventBus when built and, on each driver-info update event, pushes the
 * current driver's name, email and phone into the Zopim chat visitor info.
 */
package br.com.mitario.application.listeners

import br.com.mitario.data.bus.events.driver.UpdateDriverInfoEvent
import br.com.mitario.domain.manager.DriverManager

import com.zopim.android.sdk.api.ZopimChat
import com.zopim.android.sdk.model.VisitorInfo

import de.greenrobot.event.EventBus

class SupportEventListener {

    init {
        EventBus.getDefault().register(this)
    }

    @SuppressWarnings("unused")
    fun onEvent(event: UpdateDriverInfoEvent) {
        val driverManager = DriverManager.getInstance()
        // The driver is read from the manager, not from the event, so the event only acts as a
        // trigger.
        val currentDriver = driverManager.driver
        ZopimChat.setVisitorInfo(VisitorInfo.Builder()
                .name(currentDriver.name)
                .email(currentDriver.email)
                .phoneNumber(currentDriver.phone)
                .build())
    }

}
