package ch.dorlevan.nxdroid.lib;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.cache.PageCache.CachedPage;
import ch.dorlevan.nxdroid.core.model.DataTechnology;
import ch.dorlevan.nxdroid.core.model.RadioAccessTechnology;
import ch.dorlevan.nxdroid.lib.conversion.FeedbackConverter;

/**
 * Represents a data snapshot of the device.
 */
public final class Cache {

    /**
     * Only secsDelta is a primitive; every other field is boxed so that null can mean the value
     * was not reported.
     */
    long secsDelta;
    Boolean acPlugged;
    String imsi;
    Integer batteryLevel;
    Integer cellId;
    Types.ConnectivityType connectivityType;
    Integer cpuLoad;
    Long deviceMemory;
    Types.DataTechnology downlinkDataTechnology;
    Long freeStorageSpace;
    Integer lac;
    Location location;
    Integer mcc;
    Integer mnc;
    String mobileIpAddress;
    Long mobileTrafficDown;
    Long mobileTrafficUp;
    String operatorName;
    Integer psc;
    Integer ramUsage;
    Types.RadioAccessTechnology rat;
    Integer runningProcesses;
    Integer signalStrength;
    Integer simMcc;
    Integer simMnc;
    String simOperatorName;
    Long totalStorageSpace;
    Long totalThroughputDown;
    Long totalThroughputUp;
    Long wifiTrafficDown;
    Long wifiTrafficUp;

    /**
     * Package-private, so only this package creates snapshots. All fields come from applySnapshot.
     */
    Cache(CachedPage snapshot) {
        applySnapshot(snapshot);
    }

    /**
     * Returns the device's battery level (ranges from 0 to 100)
     *
     * @return Battery level
     */
    public final Integer getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Returns the cell identifier of the downlink cell
     *
     * @return Cell identifier
     */
    public final Integer getCellId() {
        return cellId;
    }

    /**
     * Returns the device's connectivity type
     *
     * @return Connectivity type
     */
    public final Types.ConnectivityType getConnectivityType() {
        return connectivityType;
    }

    /**
     * Returns the device's CPU load
     *
     * @return CPU load
     */
    public final Integer getCpuLoad() {
        return cpuLoad;
    }

    /**
     * @return Default web browser package name
     */
    public final String getDefaultWebBrowser() {
        // Read live from the core on each call, not from the snapshot, so it reflects current
        // device info rather than the snapshot's time.
        return NxCore.getInstance().state.deviceInfo.browser;
    }

    /**
     * Returns the device's memory [byte]
     *
     * @return Device memory
     */
    public final Long getDeviceMemory() {
        return deviceMemory;
    }

    /**
     * Returns the device's available data technology used for the downlink
     *
     * @return Downlink data technology
     */
    public final Types.DataTechnology getDownlinkDataTechnology() {
        return downlinkDataTechnology;
    }

    /**
     * Returns the device's free storage space [byte]
     *
     * @return Free storage space
     */
    public final Long getFreeStorageSpace() {
        return freeStorageSpace;
    }

    /**
     * @return IMEI
     */
    public final String getImei() {
        return NxCore.getInstance().state.deviceInfo.imei;
    }

    /**
     * @return IMSI
     */
    public final String getImsi() {
        return imsi;
    }

    /**
     * Returns the device's last known location
     *
     * @return Location
     */
    public final Location getLocation() {
        return location;
    }

    /**
     * Returns the device's Location Area Code (LAC)
     *
     * @return Location Area Code (LAC)
     */
    public final Integer getLac() {
        return lac;
    }

    /**
     * @return Device manufacturer
     */
    public final String getManufacturer() {
        return NxCore.getInstance().state.deviceInfo.manufacturer;
    }

    /**
     * Returns the Mobile Country Code (MCC)
     *
     * @return Mobile Country Code (MCC)
     */
    public final Integer getMcc() {
        return mcc;
    }

    /**
     * Returns the Mobile Network Code (MNC)
     *
     * @return Mobile Network Code (MNC)
     */
    public final Integer getMnc() {
        return mnc;
    }

    /**
     * @return Mobile IP address
     */
    public final String getMobileIpAddress() {
        return mobileIpAddress;
    }

    /**
     * Returns the number of received Mobile bytes
     *
     * @return Number of received Mobile bytes
     */
    public final Long getMobileTrafficDown() {
        return mobileTrafficDown;
    }

    /**
     * Returns the number of transmitted Mobile bytes
     *
     * @return Number of transmitted Mobile bytes
     */
    public final Long getMobileTrafficUp() {
        return mobileTrafficUp;
    }

    /**
     * @return Device model name
     */
    public final String getModel() {
        return NxCore.getInstance().state.deviceInfo.model;
    }

    /**
     * Returns the operator name
     *
     * @return Operator name
     */
    public final String getOperatorName() {
        return operatorName;
    }

    /**
     * @return OS version
     */
    public final String getOsVersion() {
        return NxCore.getInstance().state.deviceInfo.osVersion;
    }

    /**
     * Returns the Primary Scrambling Code (PSC)
     *
     * @return Primary Scrambling Code (PSC)
     */
    public final Integer getPsc() {
        return psc;
    }

    /**
     * Returns the device's RAM usage
     *
     * @return RAM usage
     */
    public final Integer getRamUsage() {
        return ramUsage;
    }

    /**
     * Returns the currently available radio access technology
     *
     * @return Radio access technology
     */
    public final Types.RadioAccessTechnology getRat() {
        return rat;
    }

    /**
     * Returns the number of currently running processes
     *
     * @return Number of running processes
     */
    public final Integer getRunningProcesses() {
        return runningProcesses;
    }

    /**
     * Returns the delta time between now and the snapshot's (in seconds)
     *
     * @return Delta time
     */
    public final long getSecsDelta() {
        return secsDelta;
    }

    /**
     * Returns the signal strength (most appropriate signal, depending on cellular technology) [dbm]
     *
     * @return Signal strength
     */
    public final Integer getSignalStrength() {
        return signalStrength;
    }

    /**
     * Returns the SIM operator Mobile Country Code (MCC)
     *
     * @return SIM operator Mobile Country Code (MCC)
     */
    public final Integer getSimMcc() {
        return simMcc;
    }

    /**
     * Returns the SIM operator Mobile Network Code (MNC)
     *
     * @return SIM operator Mobile Network Code (MNC)
     */
    public final Integer getSimMnc() {
        return simMnc;
    }

    /**
     * Returns the SIM operator name
     *
     * @return SIM operator name
     */
    public final String getSimOperatorName() {
        return simOperatorName;
    }

    /**
     * Returns the device's storage space [byte]
     *
     * @return Storage space
     */
    public final Long getTotalStorageSpace() {
        return totalStorageSpace;
    }

    /**
     * Returns the number of received bytes (summed from all connections)
     *
     * @return Number of received bytes
     */
    public final Long getTotalThroughputDown() {
        return totalThroughputDown;
    }

    /**
     * Returns the number of transmitted bytes (summed from all connections)
     *
     * @return Number of transmitted bytes
     */
    public final Long getTotalThroughputUp() {
        return totalThroughputUp;
    }

    /**
     * Returns the number of received WIFI bytes
     *
     * @return Number of received WIFI bytes
     */
    public final Long getWifiTrafficDown() {
        return wifiTrafficDown;
    }

    /**
     * Returns the number of transmitted WIFI bytes
     *
     * @return Number of transmitted WIFI bytes
     */
    public final Long getWifiTrafficUp() {
        return wifiTrafficUp;
    }

    /**
     * Indicates whether the device is AC plugged
     *
     * @return Whether the device is AC plugged
     */
    public final Boolean isAcPlugged() {
        return acPlugged;
    }

    /**
     * Applies a snapshot
     *
     * @param snapshot SnapShot
     */
    final void applySnapshot(CachedPage snapshot) {
        // signal strength
        if (snapshot.cell.radioTechnology != null) {
            // Signal strength is taken from the reading that matches the serving cell's radio
            // technology. Any other technology, including None and Unknown, yields null.
            switch (snapshot.cell.radioTechnology) {
                case _2g:
                    this.signalStrength = snapshot.signal2g;
                    break;
                case _3g:
                    this.signalStrength = snapshot.signal3g;
                    break;
                case _4g:
                    this.signalStrength = snapshot.signal4g;
                    break;
                default:
                    this.signalStrength = null;
                    break;
            }
        } else {
            this.signalStrength = null;
        }

        // Plain copies from the snapshot: a null there stays null here.
        this.imsi = snapshot.imsi;
        this.cpuLoad = snapshot.cpuLoad;
        this.ramUsage = snapshot.ramUsage;
        this.secsDelta = snapshot.secsDelta;
        this.operatorName = snapshot.cell.operatorName;
        this.mcc = snapshot.cell.mcc;
        this.mnc = snapshot.cell.mnc;
        this.lac = snapshot.cell.lac;
        this.cellId = snapshot.cell.cellId;
        this.psc = snapshot.cell.psc;
        this.simOperatorName = snapshot.cell.simOperatorName;
        this.simMcc = snapshot.cell.simMcc;
        this.simMnc = snapshot.cell.simMnc;
        this.runningProcesses = snapshot.runningProcesses;

        // radio access technology
        if (snapshot.cell.radioTechnology != null) {
            // This block and the data technology block only assign when the snapshot has a value.
            // Otherwise the previous value is kept, which is still null on a fresh instance.
            // Signal strength, in contrast, is reset to null.
            RadioAccessTechnology radioTechnology = snapshot.cell.radioTechnology;
            Types.RadioAccessTechnology technology;
            if (radioTechnology != null) {
                switch (radioTechnology) {
                    case None:
                        technology = Types.RadioAccessTechnology.None;
                        break;
                    case _2g:
                        technology = Types.RadioAccessTechnology._2g;
                        break;
                    case _3g:
                        technology = Types.RadioAccessTechnology._3g;
                        break;
                    case _4g:
                        technology = Types.RadioAccessTechnology._4g;
                        break;
                    case Unknown:
                        technology = Types.RadioAccessTechnology.Unknown;
                        break;
                    // Radio technologies without an explicit case map to All, not Unknown.
                    default:
                        technology = Types.RadioAccessTechnology.All;
                        break;
                }
            } else {
                technology = Types.RadioAccessTechnology.All;
            }
            this.rat = technology;
        }

        // data technology
        if (snapshot.cell.dataTechnology != null) {
            DataTechnology dataTechnology = snapshot.cell.dataTechnology;
            Types.DataTechnology technology;
            if (dataTechnology != null) {
                switch (dataTechnology) {
                    case None:
                        technology = Types.DataTechnology.None;
                        break;
                    case Gprs:
                        technology = Types.DataTechnology.Gprs;
                        break;
                    case Edge:
                        technology = Types.DataTechnology.Edge;
                        break;
                    case UmtsR99:
                        technology = Types.DataTechnology.UmtsR99;
                        break;
                    case Hsdpa:
                        technology = Types.DataTechnology.Hsdpa;
                        break;
                    case Hsupa:
                        technology = Types.DataTechnology.Hsupa;
                        break;
                    case HspaPlus:
                        technology = Types.DataTechnology.HspaPlus;
                        break;
                    case Wifi:
                        technology = Types.DataTechnology.Wifi;
                        break;
                    case HspaDC:
                        technology = Types.DataTechnology.HspaDC;
                        break;
                    case Lte:
                        technology = Types.DataTechnology.Lte;
                        break;
                    // Data technologies without an explicit case map to Unknown.
                    default:
                        technology = Types.DataTechnology.Unknown;
                        break;
                }
            } else {
                technology = Types.DataTechnology.Unknown;
            }
            this.downlinkDataTechnology = technology;
        }

        this.mobileTrafficDown = snapshot.mobileTrafficDown;
        this.mobileTrafficUp = snapshot.mobileTrafficUp;
        this.wifiTrafficDown = snapshot.wifiTrafficDown;
        this.wifiTrafficUp = snapshot.wifiTrafficUp;
        // The cast turns the snapshot's totals into primitive longs before boxing into the Long
        // fields.
        this.totalThroughputDown = (long) snapshot.totalThroughputDown;
        this.totalThroughputUp = (long) snapshot.totalThroughputUp;
        this.freeStorageSpace = snapshot.freeStorageSpace;
        this.totalStorageSpace = snapshot.totalStorageSpace;

        // These defaults apply even when the core is unavailable below. The IP stays empty unless
        // the connectivity type turns out to be Mobile.
        this.mobileIpAddress = "";
        this.connectivityType = Types.ConnectivityType.Unknown;

        // Copied into this package's Location type. A missing location clears any earlier one.
        if (snapshot.location != null) {
            this.location = new Location(snapshot.location.latitude, snapshot.location.longitude, snapshot.location.accuracy);
        } else {
            this.location = null;
        }

        // With no core, deviceMemory, batteryLevel and acPlugged keep their previous values, which
        // are null on a fresh instance, while connectivity stays Unknown.
        NxCore core = NxCore.getInstance();
        if (core != null) {
            this.deviceMemory = core.state.deviceInfo.memory;
            this.connectivityType = FeedbackConverter.toConnectivityType(core.services.network.getConnectivityType());
            // The mobile IP address is only exposed while connected over mobile data; Wifi or
            // other types keep the empty string.
            if (this.connectivityType == Types.ConnectivityType.Mobile) {
                this.mobileIpAddress = core.services.network.mobileIpAddress;
            }
            this.batteryLevel = core.services.power.getBatteryLevel();
            this.acPlugged = core.services.power.isAcPlugged();
        }
    }
}
