/*
 * Holds per-day usage figures for one process as a persisted row. It covers traffic bytes split by
 * network generation and by up and down, foreground and background bytes for cellular and wifi,
 * CPU and RAM sample aggregates, disk space, foreground seconds and app details. Every accessor
 * passes its value through the inherited get and set unchanged, with only a cast on read and no
 * conversion or validation. The string KEY column alone is the primary key. The install_id, day_id
 * and uid columns share the index name index1.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

/**
 * Represents the process usage and traffic in one day.
 */
public class DayProcessTraffic extends Entity {

	/**
	 * The only primary key column: install_id, day_id and uid are not part of it, and nothing in
	 * this class builds the key from them.
	 */
	@Column(name = "key", primaryKey = true, type = Type.String)
	public static final Object KEY = new Object();
	/**
	 * This column, DAY_ID and UID all name the same index, index1, so they are declared as one
	 * grouped index rather than three separate ones.
	 */
	@Column(name = "install_id", type = Type.String, index = "index1")
	public static final Object INSTALL_ID = new Object();
	@Column(name = "day_id", type = Type.Integer, index = "index1")
	public static final Object DAY_ID = new Object();
	@Column(name = "uid", type = Type.Integer, index = "index1")
	public static final Object UID = new Object();
	/**
	 * Typed Integer, unlike the Boolean roaming column of DayCallResults, so callers pass a number
	 * rather than true or false.
	 */
	@Column(name = "roaming", type = Type.Integer)
	public static final Object ROAMING = new Object();
	@Column(name = "package_name", type = Type.String)
	public static final Object PACKAGE_NAME = new Object();
	/**
	 * The wifi, _2g, _3g, _4g and _unknown pairs each hold up and down byte counts as Long, and
	 * their accessors drop the underscore, such as get3gUp for _3G_UP.
	 */
	@Column(name = "wifi_up", type = Type.Long)
	public static final Object WIFI_UP = new Object();
	@Column(name = "wifi_down", type = Type.Long)
	public static final Object WIFI_DOWN = new Object();
	@Column(name = "_3g_up", type = Type.Long)
	public static final Object _3G_UP = new Object();
	@Column(name = "_3g_down", type = Type.Long)
	public static final Object _3G_DOWN = new Object();
	@Column(name = "_2g_up", type = Type.Long)
	public static final Object _2G_UP = new Object();
	@Column(name = "_2g_down", type = Type.Long)
	public static final Object _2G_DOWN = new Object();
	@Column(name = "_4g_up", type = Type.Long)
	public static final Object _4G_UP = new Object();
	@Column(name = "_4g_down", type = Type.Long)
	public static final Object _4G_DOWN = new Object();
	@Column(name = "_unknown_up", type = Type.Long)
	public static final Object _UNKNOWN_UP = new Object();
	@Column(name = "_unknown_down", type = Type.Long)
	public static final Object _UNKNOWN_DOWN = new Object();
	/**
	 * The CPU sum is a Double while its count is a Long; nothing here divides them, so a caller
	 * wanting a mean computes sum over count itself, such as 150.0 over 3 giving 50.0.
	 */
	@Column(name = "cpu_usage_sum", type = Type.Double)
	public static final Object CPU_USAGE_SUM = new Object();
	@Column(name = "cpu_usage_count", type = Type.Long)
	public static final Object CPU_USAGE_COUNT = new Object();
	/**
	 * Unlike the CPU sum, the RAM sum is a Long, so dividing it by RAM_USAGE_COUNT in long
	 * arithmetic truncates, such as 1000 over 3 giving 333.
	 */
	@Column(name = "ram_usage_sum", type = Type.Long)
	public static final Object RAM_USAGE_SUM = new Object();
	/**
	 * The stored column name is ram_usage_cout exactly as written, while the constant and its
	 * accessors say Count.
	 */
	@Column(name = "ram_usage_cout", type = Type.Long)
	public static final Object RAM_USAGE_COUNT = new Object();
	@Column(name = "disk_space", type = Type.Long)
	public static final Object DISK_SPACE = new Object();
	/**
	 * These four cellular byte columns split traffic by foreground and background and by
	 * direction; the four wifi columns further down mirror them with the same naming.
	 */
	@Column(name = "bytes_down_foreground_cellular", type = Type.Long)
	public static final Object BYTES_DOWN_FOREGROUND_CELLULAR = new Object();
	@Column(name = "bytes_up_foreground_cellular", type = Type.Long)
	public static final Object BYTES_UP_FOREGROUND_CELLULAR = new Object();
	@Column(name = "bytes_down_background_cellular", type = Type.Long)
	public static final Object BYTES_DOWN_BACKGROUND_CELLULAR = new Object();
	@Column(name = "bytes_up_background_cellular", type = Type.Long)
	public static final Object BYTES_UP_BACKGROUND_CELLULAR = new Object();
	@Column(name = "version_name", type = Type.String)
	public static final Object VERSION_NAME = new Object();
	@Column(name = "first_installation_notified", type = Type.Boolean)
	public static final Object FIRST_INSTALLATION_NOTIFIED = new Object();
	@Column(name = "bytes_down_foreground_wifi", type = Type.Long)
	public static final Object BYTES_DOWN_FOREGROUND_WIFI = new Object();
	@Column(name = "bytes_up_foreground_wifi", type = Type.Long)
	public static final Object BYTES_UP_FOREGROUND_WIFI = new Object();
	@Column(name = "bytes_down_background_wifi", type = Type.Long)
	public static final Object BYTES_DOWN_BACKGROUND_WIFI = new Object();
	@Column(name = "bytes_up_background_wifi", type = Type.Long)
	public static final Object BYTES_UP_BACKGROUND_WIFI = new Object();
	/**
	 * A separate Long in milliseconds, independent of the CPU sample sum and count above; no
	 * accessor here derives one from the other.
	 */
	@Column(name = "cpu_usage_millis", type = Type.Long)
	public static final Object CPU_USAGE_MILLIS = new Object();
	/**
	 * Foreground seconds are Integer while every byte column is Long.
	 */
	@Column(name = "seconds_foreground_cellular", type = Type.Integer)
	public static final Object SECONDS_FOREGROUND_CELLULAR = new Object();
	@Column(name = "seconds_foreground_wifi", type = Type.Integer)
	public static final Object SECONDS_FOREGROUND_WIFI = new Object();

	public Long get2gDown() {
		return (Long) get(_2G_DOWN);
	}

	public Long get2gUp() {
		return (Long) get(_2G_UP);
	}

	public Long get3gDown() {
		return (Long) get(_3G_DOWN);
	}

	public Long get3gUp() {
		return (Long) get(_3G_UP);
	}

	public Long get4gDown() {
		return (Long) get(_4G_DOWN);
	}

	public Long get4gUp() {
		return (Long) get(_4G_UP);
	}

	public Long getBytesDownBackgroundCellular() {
		return (Long) get(BYTES_DOWN_BACKGROUND_CELLULAR);
	}

	public Long getBytesDownBackgroundWifi() {
		return (Long) get(BYTES_DOWN_BACKGROUND_WIFI);
	}

	public Long getBytesDownForegroundCellular() {
		return (Long) get(BYTES_DOWN_FOREGROUND_CELLULAR);
	}

	public Long getBytesDownForegroundWifi() {
		return (Long) get(BYTES_DOWN_FOREGROUND_WIFI);
	}

	public Long getBytesUpBackgroundCellular() {
		return (Long) get(BYTES_UP_BACKGROUND_CELLULAR);
	}

	public Long getBytesUpBackgroundWifi() {
		return (Long) get(BYTES_UP_BACKGROUND_WIFI);
	}

	public Long getBytesUpForegroundCellular() {
		return (Long) get(BYTES_UP_FOREGROUND_CELLULAR);
	}

	public Long getBytesUpForegroundWifi() {
		return (Long) get(BYTES_UP_FOREGROUND_WIFI);
	}

	public Long getCpuUsageMillis() {
		return (Long) get(CPU_USAGE_MILLIS);
	}

	/**
	 * Paired with getCpuUsageSampleSum; a caller dividing the two must handle a count of zero or
	 * null itself, since nothing here checks.
	 */
	public Long getCpuUsageSampleCount() {
		return (Long) get(CPU_USAGE_COUNT);
	}

	public Double getCpuUsageSampleSum() {
		return (Double) get(CPU_USAGE_SUM);
	}

	public Integer getDayId() {
		return (Integer) get(DAY_ID);
	}

	public Long getDiskSpace() {
		return (Long) get(DISK_SPACE);
	}

	public Boolean getFirstInstallationNotified() {
		return (Boolean) get(FIRST_INSTALLATION_NOTIFIED);
	}

	public String getInstallId() {
		return (String) get(INSTALL_ID);
	}

	public String getKey() {
		return (String) get(KEY);
	}

	public String getPackageName() {
		return (String) get(PACKAGE_NAME);
	}

	public Long getRamUsageSampleCount() {
		return (Long) get(RAM_USAGE_COUNT);
	}

	/**
	 * Returned as Long, so any mean built from this and getRamUsageSampleCount with plain long
	 * division loses its fractional part.
	 */
	public Long getRamUsageSampleSum() {
		return (Long) get(RAM_USAGE_SUM);
	}

	/**
	 * Returns the stored Integer as-is, with no mapping to a boolean.
	 */
	public Integer getRoaming() {
		return (Integer) get(ROAMING);
	}

	public Integer getSecondsForegroundCellular() {
		return (Integer) get(SECONDS_FOREGROUND_CELLULAR);
	}

	public Integer getSecondsForegroundWifi() {
		return (Integer) get(SECONDS_FOREGROUND_WIFI);
	}

	public Integer getUid() {
		return (Integer) get(UID);
	}

	public Long getUnknownDown() {
		return (Long) get(_UNKNOWN_DOWN);
	}

	public Long getUnknownUp() {
		return (Long) get(_UNKNOWN_UP);
	}

	public String getVersionName() {
		return (String) get(VERSION_NAME);
	}

	public Long getWifiDown() {
		return (Long) get(WIFI_DOWN);
	}

	public Long getWifiUp() {
		return (Long) get(WIFI_UP);
	}

	public void set2gDown(Long bytes2gDown) {
		set(_2G_DOWN, bytes2gDown);
	}

	public void set2gUp(Long bytes2gUp) {
		set(_2G_UP, bytes2gUp);
	}

	public void set3gDown(Long bytes3gDown) {
		set(_3G_DOWN, bytes3gDown);
	}

	public void set3gUp(Long bytes3gUp) {
		set(_3G_UP, bytes3gUp);
	}

	public void set4gDown(Long bytes4gDown) {
		set(_4G_DOWN, bytes4gDown);
	}

	public void set4gUp(Long bytes4gUp) {
		set(_4G_UP, bytes4gUp);
	}

	public void setBytesDownBackgroundCellular(Long bytesDownBackgroundCellular) {
		set(BYTES_DOWN_BACKGROUND_CELLULAR, bytesDownBackgroundCellular);
	}

	public void setBytesDownBackgroundWifi(Long bytesDownBackgroundWifi) {
		set(BYTES_DOWN_BACKGROUND_WIFI, bytesDownBackgroundWifi);
	}

	public void setBytesDownForegroundCellular(Long bytesDownForegroundCellular) {
		set(BYTES_DOWN_FOREGROUND_CELLULAR, bytesDownForegroundCellular);
	}

	public void setBytesDownForegroundWifi(Long bytesDownForegroundWifi) {
		set(BYTES_DOWN_FOREGROUND_WIFI, bytesDownForegroundWifi);
	}

	public void setBytesUpBackgroundCellular(Long bytesUpBackgroundCellular) {
		set(BYTES_UP_BACKGROUND_CELLULAR, bytesUpBackgroundCellular);
	}

	public void setBytesUpBackgroundWifi(Long bytesUpBackgroundWifi) {
		set(BYTES_UP_BACKGROUND_WIFI, bytesUpBackgroundWifi);
	}

	public void setBytesUpForegroundCellular(Long bytesUpForegroundCellular) {
		set(BYTES_UP_FOREGROUND_CELLULAR, bytesUpForegroundCellular);
	}

	public void setBytesUpForegroundWifi(Long bytesUpForegroundWifi) {
		set(BYTES_UP_FOREGROUND_WIFI, bytesUpForegroundWifi);
	}

	public void setCpuUsageMillis(Long cpuUsageMillis) {
		set(CPU_USAGE_MILLIS, cpuUsageMillis);
	}

	public void setCpuUsageSampleCount(Long cpuUsageCount) {
		set(CPU_USAGE_COUNT, cpuUsageCount);
	}

	public void setCpuUsageSampleSum(Double cpuUsageSum) {
		set(CPU_USAGE_SUM, cpuUsageSum);
	}

	public void setDayId(Integer dayId) {
		set(DAY_ID, dayId);
	}

	public void setDiskSpace(Long diskSpace) {
		set(DISK_SPACE, diskSpace);
	}

	/**
	 * A Boolean column in a row otherwise made of counters and identifiers; it is stored with no
	 * conversion.
	 */
	public void setFirstInstallationNotified(Boolean firstInstallationNotified) {
		set(FIRST_INSTALLATION_NOTIFIED, firstInstallationNotified);
	}

	public void setInstallId(String installId) {
		set(INSTALL_ID, installId);
	}

	/**
	 * Stores the string exactly as given; uniqueness of rows rests entirely on the value callers
	 * pass here.
	 */
	public void setKey(String key) {
		set(KEY, key);
	}

	public void setPackageName(String packageName) {
		set(PACKAGE_NAME, packageName);
	}

	public void setRamUsageSampleCount(Long ramUsageCount) {
		set(RAM_USAGE_COUNT, ramUsageCount);
	}

	public void setRamUsageSampleSum(Long ramUsageSum) {
		set(RAM_USAGE_SUM, ramUsageSum);
	}

	/**
	 * Takes an Integer to match the column type, so no true-or-false mapping happens here.
	 */
	public void setRoaming(Integer roaming) {
		set(ROAMING, roaming);
	}

	public void setSecondsForegroundCellular(Integer secondsForegroundCellular) {
		set(SECONDS_FOREGROUND_CELLULAR, secondsForegroundCellular);
	}

	public void setSecondsForegroundWifi(Integer secondsForegroundWifi) {
		set(SECONDS_FOREGROUND_WIFI, secondsForegroundWifi);
	}

	/**
	 * Part of index1 together with install id and day id, but not of the primary key.
	 */
	public void setUid(Integer uid) {
		set(UID, uid);
	}

	public void setUnknownDown(Long bytesUnknownDown) {
		set(_UNKNOWN_DOWN, bytesUnknownDown);
	}

	public void setUnknownUp(Long bytesUnknownUp) {
		set(_UNKNOWN_UP, bytesUnknownUp);
	}

	public void setVersionName(String versionName) {
		set(VERSION_NAME, versionName);
	}

	public void setWifiDown(Long bytesWifiDown) {
		set(WIFI_DOWN, bytesWifiDown);
	}

	public void setWifiUp(Long bytesWifiUp) {
		set(WIFI_UP, bytesWifiUp);
	}

}
