/*
 * Turns phone and cache state into wall events. Cached pages, radio service state, Wi-Fi
 * broadcasts and airplane-mode broadcasts each become a WallEvent passed to the inherited emit.
 * onEntryCached compares each page against the last IMSI and LTE state it saw, so it emits only on
 * transitions. Each of the three inner monitors emits one ServiceStateChanged event from its
 * constructor with the current state, then more as callbacks arrive. start() subscribes to the
 * cache, re-creates the radio listener and registers the two broadcast receivers.
 */
package ch.dorlevan.nxdroid.wall.connector.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.cache.model.CachedPage;
import ch.dorlevan.nxdroid.core.model.DataTechnology;
import ch.dorlevan.nxdroid.core.subscribers.CacheSubscriber;
import ch.dorlevan.nxdroid.core.util.ListenerRegistry;
import ch.dorlevan.nxdroid.wall.logic.EventType;
import ch.dorlevan.nxdroid.wall.logic.WallEvent;

public final class SystemMonitor extends MonitorBase implements CacheSubscriber.Listener 
{
    /**
     * Codes stored under the "SERVICE_STATE" bundle key of ServiceStateChanged events; radio,
     * Wi-Fi and airplane mode each use one pair of codes.
     */
    public enum ServiceStateCode
    {
        RADIO_IN_SERVICE(1),
        RADIO_OUT_OF_SERVICE(2),
        WIFI_CONNECTED(3),
        WIFI_NOT_CONNECTED(4),
        AIRPLANE_MODE_DISABLED(5),
        AIRPLANE_MODE_ENABLED(6);
        
        public final Integer value;
        
        ServiceStateCode(Integer value)
        {
            this.value = value;
        }
    }

    private NxCore coreContext = null;

    /**
     * Last IMSI seen on a cached page. It starts null, so the first page with a non-null IMSI
     * counts as a SIM change.
     */
    private String currentImsi = null;
    /**
     * True once an LTE page has been seen and no non-LTE page has followed; this limits 4G events
     * to transitions.
     */
    private boolean lteActive = false;

    private RadioStateListener radioListener = null;
    private WifiMonitor wifiMonitor = null;
    private AirplaneModeMonitor airplaneModeMonitor = null;

    private ListenerRegistry listenerRegistry = null;
    
    
  public SystemMonitor(MonitorContext context, NxCore coreContext)
  {
    super(context);

    // coreContext must be assigned before the monitors are built, because their constructors read
    // coreContext.monitors.connectivity and emit events.
    this.coreContext = coreContext;

    radioListener = new RadioStateListener();
    wifiMonitor = new WifiMonitor();
    airplaneModeMonitor = new AirplaneModeMonitor();
    listenerRegistry = coreContext.listenerRegistry;
  }

  @Override
  public final void onEntryCached(CachedPage cachedPage) {
    // A null IMSI never fires the event, but it is still stored below. So pages with "A", null,
    // "A" emit SimCardChanged twice.
    boolean imsiChanged = cachedPage.imsi != null && !cachedPage.imsi.equals(currentImsi);
    if (imsiChanged) {
      Bundle bundle = new Bundle();
      if (cachedPage.imsi != null)
      {
        bundle.putString("CURR_IMSI", cachedPage.imsi);
      }
      WallEvent simChangedEvent = new WallEvent(EventType.SimCardChanged, bundle);
      emit(simChangedEvent);
    }
    currentImsi = cachedPage.imsi;

    // Pages without a network state or technology leave lteActive untouched. For example, pages
    // Lte, Lte, Umts emit _4gReached once, then OutOf4g once.
    if (cachedPage.networkState != null && cachedPage.networkState.technology != null) {
      boolean lteReached = !lteActive && cachedPage.networkState.technology.equals(DataTechnology.Lte);
      boolean lteLost = lteActive && !cachedPage.networkState.technology.equals(DataTechnology.Lte);

      if (lteReached) {
        WallEvent lteEvent = new WallEvent(EventType._4gReached, null);
        emit(lteEvent);
        lteActive = true;
      } else if (lteLost) {
        WallEvent lteEvent = new WallEvent(EventType.OutOf4g, null);
        emit(lteEvent);
        lteActive = false;
      }
    }
  }

    // The airplane mode setting moved from Settings.System to Settings.Global in API 17.
    private static boolean isAirplaneModeEnabled(SystemMonitor _this)
    {
        if(Build.VERSION.SDK_INT < 17)
        {
            // A missing setting reads as 0, which counts as airplane mode disabled.
            return (Settings.System.getInt(_this.coreContext.appContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0);
        }
        else
        {
            return (Settings.Global.getInt(_this.coreContext.appContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);   
        }
    }

    public class AirplaneModeMonitor extends BroadcastReceiver
    {
        public AirplaneModeMonitor()
        {
            Bundle bundle = new Bundle();

            // Reports the airplane-mode state at construction, before any broadcast arrives.
            bundle.putInt("SERVICE_STATE", isAirplaneModeEnabled(SystemMonitor.this) ? ServiceStateCode.AIRPLANE_MODE_ENABLED.value : ServiceStateCode.AIRPLANE_MODE_DISABLED.value);

            WallEvent event = new WallEvent(EventType.ServiceStateChanged, bundle);

            SystemMonitor.this.emit(event);
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals("android.intent.action.AIRPLANE_MODE"))
            {
                // A broadcast without the "state" extra is reported as airplane mode disabled.
                boolean isEnabled = intent.getBooleanExtra("state", false);

                Bundle bundle = new Bundle();

                bundle.putInt("SERVICE_STATE", isEnabled ? ServiceStateCode.AIRPLANE_MODE_ENABLED.value : ServiceStateCode.AIRPLANE_MODE_DISABLED.value);

                WallEvent event = new WallEvent(EventType.ServiceStateChanged, bundle);

                SystemMonitor.this.emit(event);
            }
        }
    }

    public class WifiMonitor extends BroadcastReceiver
    {
        public WifiMonitor()
        {
            Bundle bundle = new Bundle();

            // Reads Wi-Fi state from the core connectivity monitor so that an initial value exists
            // before the first broadcast.
            bundle.putInt("SERVICE_STATE", coreContext.monitors.connectivity.isWifiConnected() ? ServiceStateCode.WIFI_CONNECTED.value : ServiceStateCode.WIFI_NOT_CONNECTED.value);

            WallEvent event = new WallEvent(EventType.ServiceStateChanged, bundle);

            SystemMonitor.this.emit(event);
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals("android.net.wifi.STATE_CHANGE"))
            {
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                // A broadcast without NetworkInfo emits nothing.
                if(networkInfo != null)
                {
                    Bundle bundle = new Bundle();

                    bundle.putInt("SERVICE_STATE", networkInfo.isConnected() ? ServiceStateCode.WIFI_CONNECTED.value : ServiceStateCode.WIFI_NOT_CONNECTED.value);

                    WallEvent event = new WallEvent(EventType.ServiceStateChanged, bundle);

                    SystemMonitor.this.emit(event);
                }
            }
        }
    }

    private final class RadioStateListener extends PhoneStateListener 
    {
        /**
         * Last ServiceState object received; it is guarded by the synchronized callback.
         */
        private ServiceState serviceState = null;

        public RadioStateListener() 
        {
            Bundle bundle = new Bundle();

            bundle.putInt("SERVICE_STATE", coreContext.monitors.connectivity.isInService() ? ServiceStateCode.RADIO_IN_SERVICE.value : ServiceStateCode.RADIO_OUT_OF_SERVICE.value);

            WallEvent event = new WallEvent(EventType.ServiceStateChanged, bundle);

            SystemMonitor.this.emit(event);
        }

        @Override
        public final synchronized void onServiceStateChanged(ServiceState serviceState) 
        {
            // This compares references, not contents, so a new ServiceState object with the same
            // state still emits an event.
            if (this.serviceState != serviceState) 
            {
                this.serviceState = serviceState;

                Bundle bundle = new Bundle();

                // Every state other than STATE_IN_SERVICE, such as emergency-only or power-off, is
                // reported as RADIO_OUT_OF_SERVICE.
                bundle.putInt("SERVICE_STATE", serviceState.getState() == ServiceState.STATE_IN_SERVICE ? ServiceStateCode.RADIO_IN_SERVICE.value : ServiceStateCode.RADIO_OUT_OF_SERVICE.value);

                WallEvent event = new WallEvent(EventType.ServiceStateChanged, bundle);

                SystemMonitor.this.emit(event);
            }
        }

    }

    @Override
    public final void start() 
    {
        // Makes onEntryCached receive every page the cache subscriber delivers.
        coreContext.subscriberManager.cacheSubscriber.addListener(this);

        // Detaches the listener built in the constructor, or by an earlier start, by passing
        // LISTEN_NONE. This keeps two radio listeners from reporting at once.
        if (radioListener != null) 
        {
            listenerRegistry.listen(radioListener, PhoneStateListener.LISTEN_NONE);
            radioListener = null;
        }

        // The new listener's constructor emits a fresh initial radio state, so calling start emits
        // one more ServiceStateChanged event.
        radioListener = new RadioStateListener();
        listenerRegistry.listen(radioListener, PhoneStateListener.LISTEN_SERVICE_STATE);
        
        IntentFilter wifiFilter = new IntentFilter("android.net.wifi.STATE_CHANGE");
        // The receivers are the instances built in the constructor; their initial events were
        // emitted there, not at registration.
        coreContext.appContext.registerReceiver(wifiMonitor, wifiFilter);

        IntentFilter airplaneModeFilter = new IntentFilter("android.intent.action.AIRPLANE_MODE");
        coreContext.appContext.registerReceiver(airplaneModeMonitor, airplaneModeFilter);
    }
}
