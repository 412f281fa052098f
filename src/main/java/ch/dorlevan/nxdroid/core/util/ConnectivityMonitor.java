/*
 * Watches connectivity-change broadcasts and keeps a snapshot of the active network, the current
 * mobile IPv4 address and the last link kind. From these it posts Wi-Fi on/off events to the core
 * collector and tells the data tracker's switch listener about technology changes. It also answers
 * queries about connection state, mobile availability and the Wi-Fi address, and pushes the
 * preferred APN to the collector from either a configured content provider or the system telephony
 * provider. Field initializers read from the NxCore singleton, so its context and listener
 * registry must exist before an instance is built.
 */
package ch.dorlevan.nxdroid.core.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import ch.dorlevan.common.TextFormat;
import ch.dorlevan.nxdroid.core.Diagnostics;
import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.NxEdition;
import ch.dorlevan.nxdroid.core.event.Event;
import ch.dorlevan.nxdroid.core.event.EventType;
import ch.dorlevan.nxdroid.core.model.ConnectivityType;
import ch.dorlevan.nxdroid.core.model.DataTechnology;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectivityMonitor extends BroadcastReceiver {

    /**
     * Mobile IPv4 address, recomputed by resolveMobileIp on every connectivity broadcast; null
     * when no matching interface address was found.
     */
    public String ipAddress;
    public NxCore core = NxCore.getInstance();
    /**
     * System telephony provider URIs, used only by queryApn; refreshApn builds its own URIs when a
     * custom provider is enabled.
     */
    final static Uri carriersUri = Uri.parse("content://telephony/carriers");
    final static Uri preferredApnUri = Uri.parse("content://telephony/carriers/preferapn");
    private RilController helper = new RilController();

    /**
     * Kind of the last link that was recorded; null until then. Each transition check skips while
     * it is null, so the first broadcast never posts a Wi-Fi event.
     */
    private DataTechnology.Kind lastLinkType = null;
    private ConnectivityManager connectivityManager = (ConnectivityManager) core.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Holds the registry present when this object was built; a registry swapped into NxCore later
     * is not seen here.
     */
    public ListenerRegistry telephony = NxCore.getInstance().listenerRegistry;
    public WifiManager wifiManager = (WifiManager) core.context.getSystemService(Context.WIFI_SERVICE);
    /**
     * Starts true and is overwritten by each service-state callback delivered to
     * serviceStateListener.
     */
    public AtomicBoolean manualSelection = new AtomicBoolean(true);
    public PhoneStateListener serviceStateListener = new PhoneStateListener() {
        @Override
        public final void onServiceStateChanged(ServiceState serviceState) {
            manualSelection.set(serviceState.getIsManualSelection());
            super.onServiceStateChanged(serviceState);
        }
    };

    /**
     * Only the two Wi-Fi connectivity types are posted; any other type is dropped silently. The
     * timestamp uses elapsedRealtime, which keeps counting through deep sleep, and the event is
     * wrapped in a one-element list because addEvents takes a list.
     */
    private void postWifiEvent(EventType eventType) {
        if (eventType == EventType.WifiConnectivityOn
                || eventType == EventType.WifiConnectivityOff) {
            Event event;
            event = new Event(SystemClock.elapsedRealtime(), eventType);
            LinkedList<Event> events = new LinkedList<Event>();
            events.add(event);
            core.collector.addEvents(events);
        }
    }

    /**
     * Snapshot replaced only by the constructor and onReceive, so the getters report the state at
     * the last broadcast, not the live state.
     */
    private NetworkInfo activeNetwork;

    public ConnectivityMonitor() {
        activeNetwork = connectivityManager.getActiveNetworkInfo();
    }

    // Returns the IPv4 address of the mobile data interface, or null if none is found.
    @SuppressLint("NewApi")
    private String resolveMobileIp() {

        try {
            // Fast path: the first non-loopback IPv4 address on "rmnet0" is returned without
            // checking whether the interface is up.
            NetworkInterface iface = NetworkInterface.getByName("rmnet0");

            if (iface != null) {
                Enumeration<InetAddress> listAddr = iface.getInetAddresses();
                while (listAddr.hasMoreElements()) {
                    InetAddress intAddr = listAddr.nextElement();
                    if (!intAddr.isLoopbackAddress() && intAddr instanceof Inet4Address) {
                        return intAddr.getHostAddress().toString();
                    }
                }
            }

            // Fallback scan in enumeration order: an address qualifies if the interface is up and
            // either has "rmnet" or "ccmni" in its name or is point-to-point. The first match
            // wins.
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
            while (ifaces.hasMoreElements()) {
                NetworkInterface iface1 = ifaces.nextElement();
                Enumeration<InetAddress> iaddresses = iface1.getInetAddresses();
                while (iaddresses.hasMoreElements()) {
                    InetAddress iaddress = iaddresses.nextElement();
                    if (!iaddress.isLoopbackAddress() && iaddress instanceof Inet4Address) {
                        if ((iface1.getName().contains("rmnet") || iface1.getName().contains("ccmni")) && iface1.isUp()) {
                            return iaddress.getHostAddress().toString();
                        } else if (Build.VERSION.SDK_INT >= 9 && iface1.isPointToPoint() && iface1.isUp()) {
                            return iaddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while enumerating is logged and the method returns null.
            core.logManager.log.write(e.toString());
        }

        return null;
    }

    /**
     * False when no network was active at the last snapshot.
     */
    public final synchronized boolean isConnected() {
        return this.activeNetwork == null ? false : this.activeNetwork.isConnected();
    }

    /**
     * Null when no network is active; otherwise the platform type int is mapped through
     * ConnectivityType.fromType.
     */
    public final synchronized ConnectivityType getConnectionType() {
        return this.activeNetwork == null ? null : ConnectivityType.fromType(this.activeNetwork.getType());
    }

    /**
     * True when the edition is not passive and Diagnostics prefers mobile data, or when mobile
     * data is not active. For example, a Wi-Fi connection makes isMobileDataActive false, so this
     * returns true.
     */
    public final boolean isMobilePreferred() {
        return (NxCore.edition != NxEdition.NxDroidPassive && Diagnostics.preferMobileData()) || (!this.isMobileDataActive());
    }

    public final boolean isMobileDataActive() {
        // A Wi-Fi connection counts as mobile inactive. Any other type, including null, defers to
        // the registry's hasMobileData.
        return (this.getConnectionType() == ConnectivityType.Wifi) ? false : isMobileAvailable();
    }

    public final boolean isMobileAvailable() {
        return telephony.hasMobileData();
    }


    public final String getWifiIp() {
        // Stays null unless the supplicant state is COMPLETED or ASSOCIATED, or if reading the
        // info throws.
        String wifiIp = null;

        try {
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            final SupplicantState supplicantState = wifiInfo.getSupplicantState();
            if (supplicantState == SupplicantState.COMPLETED || supplicantState == SupplicantState.ASSOCIATED) {
                int ipAddress = wifiInfo.getIpAddress();
                wifiIp = TextFormat.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24) & 0xff);
            }
        } catch (Exception e) {
            core.logManager.log.write(e.toString());
        }
        return wifiIp;
    }

    public final boolean checkHiddenWifiFlag() {

        boolean result = false;

        try {
            WifiManager manager = (WifiManager) core.context.getSystemService(Context.WIFI_SERVICE);
            // Calls, by reflection, a WifiManager method whose name comes from
            // RilController.resolveName. Any failure, including a missing method or a non-Boolean
            // result, leaves the result false.
            Method method = WifiManager.class.getDeclaredMethod(RilController.resolveName("getMobileRCError"));
            method.setAccessible(true);
            result = (Boolean) method.invoke(manager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public final void refreshApn() {

        // Stays null if the custom provider path finds no preferred row or throws; setApn is
        // called with it either way.
        String mobileApn = null;
        if (core.providerConfig.isProviderEnabled("apn")) {
            String provider = core.providerConfig.getProviderAuthority();
            core.logManager.log.write("Obtain APN from Content Provider: " + provider);

            try {
                Uri carriers = Uri.parse("content://" + provider + "/apn?telephony/carriers");
                Uri preferapn = Uri.parse("content://" + provider + "/apn?telephony/carriers/preferapn");
                String[] projection = {"_id"};
                // An id of 0 or less means no preferred row was read, so the carrier lookup is
                // skipped and the provider status is left unchanged.
                int apnId = 0;
                Cursor cr;
                cr = core.context.getContentResolver().query(preferapn, projection, null, null, null);
                if (cr != null) {
                    try {
                        if (cr.moveToFirst()) {
                            apnId = cr.getInt(0);
                        }
                    } finally {
                        cr.close();
                    }
                }
                if (apnId > 0) {
                    String[] apn = {String.valueOf(apnId)};
                    projection = new String[]{"apn"};
                    // Carrier row is looked up by the preferred id as a bound argument. A null
                    // cursor marks the provider failed; a non-null one marks it working even when
                    // no row matched.
                    cr = core.context.getContentResolver().query(carriers, projection, "_id = ?", apn, null);
                    if (cr != null) {
                        if (cr.moveToNext()) {
                            mobileApn = cr.getString(0);
                            core.logManager.log.write("Preferred APN - " + mobileApn);
                        }
                        cr.close();

                        core.providerConfig.markProviderWorking("apn");
                    } else {
                        core.logManager.log.write("Error when retrieving data from apn provider");
                        core.providerConfig.markProviderFailed("apn");
                    }
                }
            } catch (Exception ex) {
                core.logManager.log.writeError(ex);
            }
        } else {
            // Without an enabled provider, the value comes from the system telephony provider.
            mobileApn = queryApn();
        }

        core.collector.setApn(mobileApn);
    }

    // Reads the preferred APN from the system telephony provider; null if it cannot be read.
    private String queryApn() {
        // Returns an empty string when there is no preferred row or no matching carrier row. It
        // returns null when either query throws, and both cursors are closed on every path.
        Cursor cr = null;
        String apn = "";
        String apnSetting = "";
        try {
            cr = core.context.getContentResolver().query(
                    preferredApnUri, new String[]{"_id"}, null, null,
                    null);
            int apnId = 0;
            if (cr != null && cr.moveToFirst()) {
                apnId = cr.getInt(0);
                String selector = "_id=" + apnId;
                Cursor tmpCr = null;
                try {
                    tmpCr = core.context.getContentResolver()
                            .query(carriersUri, new String[]{"apn"}, selector,
                                    null, null);
                    if (tmpCr != null && tmpCr.moveToNext()) {
                        apn = tmpCr.getString(0);
                    } else {
                        apn = "";
                    }
                } catch (Exception e) {
                    core.logManager.log.writeError(e);
                    return null;
                } finally {
                    if (tmpCr != null) {
                        tmpCr.close();
                    }
                }
                apnSetting = apn;
            }
        } catch (SecurityException e) {
            // Permission denial is logged by its message only and yields null, as other failures
            // do.
            core.logManager.log.write("Could not obtain APN. Reason: " + e.getMessage());
            return null;
        } catch (Exception e) {
            core.logManager.log.writeError(e);
            return null;
        } finally {
            if (cr != null) {
                cr.close();
            }
        }
        return apnSetting;
    }

    /**
     * Synchronized with the getters, so the activeNetwork snapshot and ipAddress change together.
     * The tracer bracket closes for every action, though only CONNECTIVITY_ACTION is handled.
     */
    @Override
    public synchronized void onReceive(Context context, Intent intent) {

        core.tracer.begin("ConnectivityChange");
        final String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            this.activeNetwork = this.connectivityManager.getActiveNetworkInfo();
            this.ipAddress = this.resolveMobileIp();

            ConnectivityType ctype = core.monitors.connectivityMonitor.getConnectionType();
            DataTechnology tech;
            // A move into Wi-Fi from a known non-Wi-Fi kind posts WifiConnectivityOn.
            if (ctype == ConnectivityType.Wifi) {
                tech = DataTechnology.Wifi;
                if (lastLinkType != null && lastLinkType != DataTechnology.Kind.Wifi) {
                    core.logManager.log.write("DETECTED WIFI CONNECTIVITY ON EVENT");
                    postWifiEvent(EventType.WifiConnectivityOn);
                }
            } else {
                // Leaving Wi-Fi posts WifiConnectivityOff. A mobile link gets its technology from
                // the registry's network type; a null or other type gets None.
                if (lastLinkType != null && lastLinkType == DataTechnology.Kind.Wifi) {
                    core.logManager.log.write("DETECTED WIFI CONNECTIVITY OFF EVENT");
                    postWifiEvent(EventType.WifiConnectivityOff);
                }
                tech = ctype == ConnectivityType.Mobile ? DataTechnology.fromCode(telephony.getNetworkType()) : DataTechnology.None;
            }

            // lastLinkType advances only while a switch listener is set, so without one the Wi-Fi
            // transitions above never fire. On a change the listener receives the previous kind,
            // not the new one.
            if (core.dataMonitor.tracker.switchListener != null) {
                DataTechnology.Kind k = DataTechnology.Kind.of(tech);
                if (lastLinkType != null && lastLinkType != k) {
                    core.logManager.log.write(TextFormat.format("SWITCH DDT: %s -> %s", lastLinkType.toString(), k.toString()));
                    core.dataMonitor.tracker.switchListener.onTechnologySwitch(lastLinkType);
                }
                lastLinkType = k;
            }
        }

        core.tracer.end("ConnectivityChange");
    }
}
