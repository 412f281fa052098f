package ch.dorlevan.nxdroid.lib;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.util.DeviceSettings;

/**
 * Static facade over the core's device settings. With no core, every query returns false and every
 * setter does nothing.
 */
public class DeviceSettingsHelper {

    /**
     * Package-private constructor: callers outside this package use the static methods only.
     */
    DeviceSettingsHelper() {
    }

    /**
     * Disables tethering via the device settings.
     *
     * @return the result reported by the device settings; false if the core is not available
     */
    public static boolean disableTethering() {
        NxCore core = NxCore.getInstance();

        // A false result cannot tell a missing core from a failed disable.
        return (core == null ? false : core.services.settings.disableTethering());
    }

    /**
     * @return AirPlane Mode: true on enabled mode, otherwise false
     */
    public static boolean isAirplaneModeEnabled() {
        NxCore core = NxCore.getInstance();

        return (core == null ? false : core.services.settings.isAirplaneModeEnabled());
    }

    /**
     * Returns the current status of the bluetooth network adapter
     *
     * @return Whether the bluetooth network adapter is enabled
     */
    public static boolean isBluetoothEnabled() {
        NxCore core = NxCore.getInstance();

        return (core == null ? false : core.services.settings.bluetoothAdapter.isEnabled());
    }

    /**
     * @return Whether the device is rooted
     */
    public static boolean isDeviceRooted() {
        NxCore core = NxCore.getInstance();

        // An unknown rooted state (null) counts as not rooted, which also guards the unboxing of
        // the Boolean.
        return (core == null || core.state.deviceInfo.rooted == null ? false : core.state.deviceInfo.rooted);
    }

    /**
     * @return Whether mobile data is enabled
     */
    public static boolean isMobileDataEnabled() {
        NxCore core = NxCore.getInstance();

        return (core == null ? false : core.services.settings.isMobileDataEnabled());
    }

    /**
     * @return Whether tethering is enabled
     */
    public static boolean isTetheringEnabled() {
        NxCore core = NxCore.getInstance();

        return (core == null ? false : core.services.settings.isTetheringEnabled());
    }

    /**
     * Returns whether the WIFI connection is currently up or down
     *
     * @return Whether the WIFI connection is currently up or down
     */
    public static boolean isWifiConnected() {
        NxCore core = NxCore.getInstance();

        return (core == null ? false : core.services.settings.isWifiConnected());
    }

    /**
     * Returns the current status of the WIFI network adapter
     *
     * @return Whether the WIFI network adapter is enabled
     */
    public static boolean isWifiEnabled() {
        NxCore core = NxCore.getInstance();

        return (core == null ? false : core.services.settings.wifiManager.isWifiEnabled());
    }

    /**
     * Sets the Bluetooth device to enabled mode or disabled mode
     *
     * @param enable true on enabled mode, otherwise false
     */
    public static void setBluetoothEnabled(boolean enable) {
        NxCore core = NxCore.getInstance();

        if (core != null) {
            DeviceSettings deviceSettings = core.services.settings;

            // The requested state is passed to the adapter and the adapter's result is not
            // returned, so callers must query isBluetoothEnabled to learn the outcome.
            if (enable) {
                deviceSettings.bluetoothAdapter.enable();
            } else {
                deviceSettings.bluetoothAdapter.disable();
            }
        }
    }

    /**
     * Change mobile data status
     *
     * @param on Whether data should be enabled or disabled
     */
    public static void setMobileDataEnabled(boolean on) {
        NxCore core = NxCore.getInstance();

        // Silently ignored when the core is missing; the caller gets no indication.
        if (core != null) {
            core.services.settings.setMobileDataEnabled(on);
        }
    }

    /**
     * Changes the device to enabled mode or disabled mode
     *
     * @param enable true on enabled mode, otherwise false
     */
    public static void setWifiEnabled(boolean enable) {
        NxCore core = NxCore.getInstance();

        if (core != null) {
            // The adapter's result is not returned; check isWifiEnabled afterwards for the actual
            // state.
            core.services.settings.wifiManager.setWifiEnabled(enable);
        }
    }
}
