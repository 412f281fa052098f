/*
 * Registers on the default EventBus. On each driver-info update it reads the current driver from
 * DriverManager, not from the event, and sets that driver's name, email and phone as the Zopim
 * chat visitor info.
 */
package br.com.mitario.listeners;

import br.com.mitario.events.driver.UpdateDriverInfoEvent;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Driver;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

import de.greenrobot.event.EventBus;

public class SupportEventListener {

    public SupportEventListener() {
        EventBus.getDefault().register(this);
    }

    public void onEvent(final UpdateDriverInfoEvent event) {
        final Driver driver = DriverManager.getInstance().getDriver();

        ZopimChat.setVisitorInfo(new VisitorInfo.Builder()
                .name(driver.name)
                .email(driver.email)
                .phoneNumber(driver.phone)
                .build());
    }

}
