package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

/**
 * Per-process traffic and resource counters. The primary key is process_key alone, while
 * session_id and secs_elapsed are plain columns, so there is one row per process key however many
 * sessions see that process.
 */
public class LogProcessTraffic extends Entity {

	/** pid_runningAt_userId key */
	@Column(primaryKey = true, name = "process_key", type = Column.Type.String)
	private static final Object PROCESS_KEY = new Object();

	@Column(name = "secs_elapsed", type = Column.Type.Integer)
	private static final Object SECS_ELAPSED = new Object();

	@Column(name = "session_id", type = Column.Type.Integer)
	private static final Object SESSION_ID = new Object();

	@Column(name = "uid", type = Column.Type.Integer)
	private static final Object UID = new Object();

	/**
	 * Unlike most columns here, PACKAGE_NAME and the unknown-traffic keys are public, so code
	 * outside this class can address those columns directly.
	 */
	@Column(name = "package_name", type = Column.Type.String)
	public static final Object PACKAGE_NAME = new Object();

	/**
	 * The WiFi, 2g, 3g, 4g and unknown counters split traffic by connection type, and the
	 * foreground and background columns below split it again by process state.
	 */
	@Column(name = "wifi_up", type = Column.Type.Long)
	private static final Object WIFI_UP = new Object();

	@Column(name = "wifi_down", type = Column.Type.Long)
	private static final Object WIFI_DOWN = new Object();

	/**
	 * Java identifiers cannot start with a digit, hence the leading underscore. The column names
	 * carry it too, so queries use _3g_up and the like.
	 */
	@Column(name = "_3g_up", type = Column.Type.Long)
	private static final Object _3G_UP = new Object();

	@Column(name = "_3g_down", type = Column.Type.Long)
	private static final Object _3G_DOWN = new Object();

	@Column(name = "_2g_up", type = Column.Type.Long)
	private static final Object _2G_UP = new Object();

	@Column(name = "_2g_down", type = Column.Type.Long)
	private static final Object _2G_DOWN = new Object();

	@Column(name = "_4g_up", type = Column.Type.Long)
	private static final Object _4G_UP = new Object();

	@Column(name = "_4g_down", type = Column.Type.Long)
	private static final Object _4G_DOWN = new Object();

	@Column(name = "_unknown_up", type = Column.Type.Long)
	public static final Object _UNKNOWN_UP = new Object();

	@Column(name = "_unknown_down", type = Column.Type.Long)
	public static final Object _UNKNOWN_DOWN = new Object();

	/**
	 * Seconds are stored as Integer and bytes as Long. Each getter casts to its own column's type,
	 * so a value stored with the other type fails with ClassCastException on read.
	 */
	@Column(name = "secs_foreground_wifi", type = Column.Type.Integer)
	private static final Object SECS_FOREGROUND_WIFI = new Object();

	@Column(name = "bytes_down_foreground_wifi", type = Column.Type.Long)
	private static final Object BYTES_DOWN_FOREGROUND_WIFI = new Object();

	@Column(name = "bytes_up_foreground_wifi", type = Column.Type.Long)
	private static final Object BYTES_UP_FOREGROUND_WIFI = new Object();

	@Column(name = "bytes_down_background_wifi", type = Column.Type.Long)
	private static final Object BYTES_DOWN_BACKGROUND_WIFI = new Object();

	@Column(name = "bytes_up_background_wifi", type = Column.Type.Long)
	private static final Object BYTES_UP_BACKGROUND_WIFI = new Object();

	@Column(name = "secs_foreground_cellular", type = Column.Type.Integer)
	private static final Object SECS_FOREGROUND_CELLULAR = new Object();

	@Column(name = "bytes_down_foreground_cellular", type = Column.Type.Long)
	private static final Object BYTES_DOWN_FOREGROUND_CELLULAR = new Object();

	@Column(name = "bytes_up_foreground_cellular", type = Column.Type.Long)
	private static final Object BYTES_UP_FOREGROUND_CELLULAR = new Object();

	@Column(name = "bytes_down_background_cellular", type = Column.Type.Long)
	private static final Object BYTES_DOWN_BACKGROUND_CELLULAR = new Object();

	@Column(name = "bytes_up_background_cellular", type = Column.Type.Long)
	private static final Object BYTES_UP_BACKGROUND_CELLULAR = new Object();

	/**
	 * Sum and count together give the mean CPU usage: a sum of 150.0 over a count of 3 gives 50.0.
	 * A count of 0 leaves no mean to derive. The peak is a separate value and takes no part in
	 * that division.
	 */
	@Column(name = "cpu_usage_sum", type = Column.Type.Double)
	private static final Object CPU_USAGE_SUM = new Object();

	@Column(name = "cpu_usage_peak", type = Column.Type.Double)
	private static final Object CPU_USAGE_PEAK = new Object();

	@Column(name = "cpu_usage_count", type = Column.Type.Long)
	private static final Object CPU_USAGE_COUNT = new Object();

	/**
	 * RAM sum and count are both Long, so dividing them directly truncates: 1000 over 3 gives 333,
	 * not 333.33.
	 */
	@Column(name = "ram_usage_sum", type = Column.Type.Long)
	private static final Object RAM_USAGE_SUM = new Object();

	/**
	 * The database column is spelled ram_usage_cout, and raw queries must use that name rather
	 * than one taken from the constant.
	 */
	@Column(name = "ram_usage_cout", type = Column.Type.Long)
	private static final Object RAM_USAGE_COUNT = new Object();

	@Column(name = "disk_space", type = Column.Type.Long)
	private static final Object DISK_SPACE = new Object();

	@Column(name = "cpu_usage_millis", type = Column.Type.Long)
	private static final Object CPU_USAGE_MILLIS = new Object();

	/**
	 * @return downlink transferred bytes over 2g connections
	 */
	public Long get2gDown() {
		return (Long) get(_2G_DOWN);
	}

	/**
	 * @return uplink transferred bytes over 2g connections
	 */
	public Long get2gUp() {
		return (Long) get(_2G_UP);
	}

	/**
	 * @return downlink transferred bytes over 3g connections
	 */
	public Long get3gDown() {
		return (Long) get(_3G_DOWN);
	}

	/**
	 * @return uplink transferred bytes over 3g connections
	 */
	public Long get3gUp() {
		return (Long) get(_3G_UP);
	}

	/**
	 * @return downlink transferred bytes over 4g connections
	 */
	public Long get4gDown() {
		return (Long) get(_4G_DOWN);
	}

	/**
	 * @return uplink transferred bytes over 4g connections
	 */
	public Long get4gUp() {
		return (Long) get(_4G_UP);
	}

	/**
	 * @return downlink bytes transferred in background over cellular
	 */
	public Long getBytesDownBackgroundCellular() {
		return (Long) get(BYTES_DOWN_BACKGROUND_CELLULAR);
	}

	/**
	 * @return downlink bytes transferred in background over WiFi
	 */
	public Long getBytesDownBackgroundWifi() {
		return (Long) get(BYTES_DOWN_BACKGROUND_WIFI);
	}

	/**
	 * @return downlink bytes transferred in foreground over cellular
	 */
	public Long getBytesDownForegroundCellular() {
		return (Long) get(BYTES_DOWN_FOREGROUND_CELLULAR);
	}

	/**
	 * @return downlink bytes transferred in foreground over WiFi
	 */
	public Long getBytesDownForegroundWifi() {
		return (Long) get(BYTES_DOWN_FOREGROUND_WIFI);
	}

	/**
	 * @return uplink bytes transferred in background over cellular
	 */
	public Long getBytesUpBackgroundCellular() {
		return (Long) get(BYTES_UP_BACKGROUND_CELLULAR);
	}

	/**
	 * @return uplink bytes transferred in background over WiFi
	 */
	public Long getBytesUpBackgroundWifi() {
		return (Long) get(BYTES_UP_BACKGROUND_WIFI);
	}

	/**
	 * @return uplink bytes transferred in foreground over cellular
	 */
	public Long getBytesUpForegroundCellular() {
		return (Long) get(BYTES_UP_FOREGROUND_CELLULAR);
	}

	/**
	 * @return uplink bytes transferred in foreground over WiFi
	 */
	public Long getBytesUpForegroundWifi() {
		return (Long) get(BYTES_UP_FOREGROUND_WIFI);
	}

	public Long getCpuUsageMillis() {
		return (Long) get(CPU_USAGE_MILLIS);
	}

	public Double getCpuUsagePeak() {
		return (Double) get(CPU_USAGE_PEAK);
	}

	public Long getCpuUsageSampleCount() {
		return (Long) get(CPU_USAGE_COUNT);
	}

	public Double getCpuUsageSampleSum() {
		return (Double) get(CPU_USAGE_SUM);
	}

	public Long getDiskSpace() {
		return (Long) get(DISK_SPACE);
	}

	/**
	 * @return pid_runningAt_userId key
	 */
	public String getKey() {
		// The key is built by setKey as pid_runningAt_userId: pid 1234, runningAt 5 and uid 10050
		// give "1234_5_10050". A null part is written as the text null by string concatenation, so
		// the key itself is never null once setKey has run.
		return (String) get(PROCESS_KEY);
	}

	/**
	 * @return package name of the process
	 */
	public String getPackageName() {
		return (String) get(PACKAGE_NAME);
	}

	public Long getRamUsageSampleCount() {
		return (Long) get(RAM_USAGE_COUNT);
	}

	public Long getRamUsageSampleSum() {
		return (Long) get(RAM_USAGE_SUM);
	}

	/**
	 * @return elapsed seconds since the start of the corresponding log session
	 */
	public Integer getSecsElapsed() {
		return (Integer) get(SECS_ELAPSED);
	}

	/**
	 * @return seconds in foreground over cellular
	 */
	public Integer getSecsForegroundCellular() {
		return (Integer) get(SECS_FOREGROUND_CELLULAR);
	}

	/**
	 * @return seconds in foreground over WiFi
	 */
	public Integer getSecsForegroundWifi() {
		return (Integer) get(SECS_FOREGROUND_WIFI);
	}

	/**
	 * @return id of the corresponding log-session
	 */
	public Integer getSessionId() {
		return (Integer) get(SESSION_ID);
	}

	/**
	 * @return user-id of the process
	 */
	public Integer getUid() {
		return (Integer) get(UID);
	}

	public Long getUnknownDown() {
		return (Long) get(_UNKNOWN_DOWN);
	}

	public Long getUnknownUp() {
		return (Long) get(_UNKNOWN_UP);
	}

	/**
	 * @return downlink transferred bytes over WiFi connections
	 */
	public Long getWifiDown() {
		return (Long) get(WIFI_DOWN);
	}

	/**
	 * @return uplink transferred bytes over WiFi connections
	 */
	public Long getWifiUp() {
		return (Long) get(WIFI_UP);
	}

	/**
	 * @param down
	 *            downlink transferred bytes over 2g connections
	 */
	public void set2gDown(Long down) {
		set(_2G_DOWN, down);
	}

	/**
	 * @param up
	 *            uplink transferred bytes over 2g connections
	 */
	public void set2gUp(Long up) {
		set(_2G_UP, up);
	}

	/**
	 * @param down
	 *            downlink transferred bytes over 3g connections
	 */
	public void set3gDown(Long down) {
		set(_3G_DOWN, down);
	}

	/**
	 * @param up
	 *            uplink transferred bytes over 3g connections
	 */
	public void set3gUp(Long up) {
		set(_3G_UP, up);
	}

	/**
	 * @param down
	 *            downlink transferred bytes over 4g connections
	 */
	public void set4gDown(Long down) {
		set(_4G_DOWN, down);
	}

	/**
	 * @param up
	 *            uplink transferred bytes over 4g connections
	 */
	public void set4gUp(Long up) {
		set(_4G_UP, up);
	}

	/**
	 * @param byteOps
	 *            uplink bytes transferred in background over cellular
	 */
	public void setByteUpBackgroundCellular(Long byteOps) {
		set(BYTES_UP_BACKGROUND_CELLULAR, byteOps);
	}

	/**
	 * @param byteOps
	 *            uplink bytes transferred in background over WiFi
	 */
	public void setByteUpBackgroundWifi(Long byteOps) {
		set(BYTES_UP_BACKGROUND_WIFI, byteOps);
	}

	/**
	 * @param byteOps
	 *            uplink bytes transferred in foreground over cellular
	 */
	public void setByteUpForegroundCellular(Long byteOps) {
		set(BYTES_UP_FOREGROUND_CELLULAR, byteOps);
	}

	/**
	 * @param byteOps
	 *            uplink bytes transferred in foreground over WiFi
	 */
	public void setByteUpForegroundWifi(Long byteOps) {
		set(BYTES_UP_FOREGROUND_WIFI, byteOps);
	}

	/**
	 * @param down
	 *            downlink bytes transferred in background over cellular
	 */
	public void setBytesDownBackgroundCellular(Long down) {
		set(BYTES_DOWN_BACKGROUND_CELLULAR, down);
	}

	/**
	 * @param down
	 *            downlink bytes transferred in background over WiFi
	 */
	public void setBytesDownBackgroundWifi(Long down) {
		set(BYTES_DOWN_BACKGROUND_WIFI, down);
	}

	/**
	 * @param down
	 *            downlink bytes transferred in foreground over cellular
	 */
	public void setBytesDownForegroundCellular(Long down) {
		set(BYTES_DOWN_FOREGROUND_CELLULAR, down);
	}

	/**
	 * @param down
	 *            downlink bytes transferred in foreground over WiFi
	 */
	public void setBytesDownForegroundWifi(Long down) {
		set(BYTES_DOWN_FOREGROUND_WIFI, down);
	}

	/**
	 * Stored as Long milliseconds, apart from the sampled CPU sum, count and peak.
	 */
	public void setCpuUsageMillis(Long cpuUsageMillis) {
		set(CPU_USAGE_MILLIS, cpuUsageMillis);
	}

	public void setCpuUsagePeak(Double cpuUsagePeak) {
		set(CPU_USAGE_PEAK, cpuUsagePeak);
	}

	/**
	 * This count pairs with the Double sum set by setCpuUsageSampleSum, and the mean needs both.
	 */
	public void setCpuUsageSampleCount(Long cpuUsageCount) {
		set(CPU_USAGE_COUNT, cpuUsageCount);
	}

	public void setCpuUsageSampleSum(Double cpuUsage) {
		set(CPU_USAGE_SUM, cpuUsage);
	}

	public void setDiskSpace(Long diskSpace) {
		set(DISK_SPACE, diskSpace);
	}

	/**
	 * Builds the pid_runningAt_userId key.
	 */
	public void setKey(Integer pid, Integer runningAt, Integer uid) {
		set(PROCESS_KEY, pid + "_" + runningAt + "_" + uid);
	}

	/**
	 * @param packageName
	 *            package name of the process
	 */
	public void setPackageName(String packageName) {
		set(PACKAGE_NAME, packageName);
	}

	/**
	 * This count pairs with the sum set by setRamUsageSampleSum, and both are Long.
	 */
	public void setRamUsageSampleCount(Long ramUsageCount) {
		set(RAM_USAGE_COUNT, ramUsageCount);
	}

	public void setRamUsageSampleSum(Long ramUsaga) {
		set(RAM_USAGE_SUM, ramUsaga);
	}

	/**
	 * @param secsElapsed
	 *            elapsed seconds since the start of the corresponding log
	 *            session
	 */
	public void setSecsElapsed(Integer secsElapsed) {
		set(SECS_ELAPSED, secsElapsed);
	}

	/**
	 * @param secsForeground
	 *            seconds in foreground over cellular
	 */
	public void setSecsForegroundCellular(Integer secsForeground) {
		set(SECS_FOREGROUND_CELLULAR, secsForeground);
	}

	/**
	 * @param secsForeground
	 *            seconds in foreground over WiFi
	 */
	public void setSecsForegroundWifi(Integer secsForeground) {
		set(SECS_FOREGROUND_WIFI, secsForeground);
	}

	/**
	 * @param sessionId
	 *            id of the corresponding log-session
	 */
	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}

	/**
	 * @param uid
	 *            user-id of the process
	 */
	public void setUid(Integer uid) {
		set(UID, uid);
	}

	public void setUnknownDown(Long value) {
		set(_UNKNOWN_DOWN, value);
	}

	public void setUnknownUp(Long value) {
		set(_UNKNOWN_UP, value);
	}

	/**
	 * @param down
	 *            downlink transferred bytes over WiFi connections
	 */
	public void setWifiDown(Long down) {
		set(WIFI_DOWN, down);
	}

	/**
	 * @param up
	 *            uplink transferred bytes over WiFi connections
	 */
	public void setWifiUp(Long up) {
		set(WIFI_UP, up);
	}
}
