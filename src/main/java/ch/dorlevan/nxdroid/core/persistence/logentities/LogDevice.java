/*
 * Maps one device-description row per session, since session_id is the only key column. The row
 * holds manufacturer, model, hardware, firmware and driver version strings, a connection type, two
 * category integers, a rooted flag and total RAM. Values go through Entity's get and set under
 * annotated static key objects. Only the connection type is converted, between ConnectionType and
 * the stored integer; every other accessor passes its value straight through.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.nxdroid.core.model.ConnectionType;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class LogDevice extends Entity {
	/**
	 * As the sole primary key, it lets a session map to at most one device row.
	 */
	@Column(primaryKey = true, type = Type.Integer, name = "session_id")
	private static final Object SESSION_ID = new Object();

	@Column(type = Type.String, name = "manufacturer")
	private static final Object MANUFACTURER = new Object();

	@Column(type = Type.String, name = "model")
	private static final Object MODEL = new Object();

	@Column(type = Type.String, name = "hardware_version")
	private static final Object HARDWARE_VERSION = new Object();

	@Column(type = Type.String, name = "firmware_version")
	private static final Object FIRMWARE_VERSION = new Object();

	@Column(type = Type.String, name = "driver_version")
	private static final Object DRIVER_VERSION = new Object();

	/**
	 * Stores the integer from ConnectionType.toParcel, not the enum itself.
	 */
	@Column(type = Type.Integer, name = "connection_type")
	private static final Object CONNECTION_TYPE = new Object();

	@Column(type = Type.Integer, name = "hsupa_category")
	private static final Object HSUPA_CATEGORY = new Object();

	@Column(type = Type.Integer, name = "hsdpa_category")
	private static final Object HSDPA_CATEGORY = new Object();

	@Column(type = Type.Boolean, name = "rooted")
	private static final Object ROOTED = new Object();

	/**
	 * Typed Long, so RAM sizes beyond the Integer range still fit.
	 */
	@Column(type = Type.Long, name = "total_ram")
	private static final Object TOTAL_RAM = new Object();

	// Getters
	public ConnectionType getConnectionType() {
		// What an unset column yields here is decided by ConnectionType.fromParcel.
		return ConnectionType.fromParcel(get(CONNECTION_TYPE));
	}

	public String getDriverVersion() {
		return get(DRIVER_VERSION);
	}

	public String getFirmwareVersion() {
		return get(FIRMWARE_VERSION);
	}

	public String getHardwareVersion() {
		return get(HARDWARE_VERSION);
	}

	public Integer getHsdpaCategory() {
		return get(HSDPA_CATEGORY);
	}

	public Integer getHsupaCategory() {
		return get(HSUPA_CATEGORY);
	}

	public String getManufacturer() {
		return get(MANUFACTURER);
	}

	public String getModel() {
		return get(MODEL);
	}

	public Boolean getRooted() {
		return get(ROOTED);
	}

	public Integer getSessionId() {
		return get(SESSION_ID);
	}

	public Long getTotalRam() {
		return get(TOTAL_RAM);
	}

	// Setters
	public void setConnectionType(ConnectionType connectionType) {
		set(CONNECTION_TYPE, ConnectionType.toParcel(connectionType));
	}

	public void setDriverVersion(String driverVersion) {
		set(DRIVER_VERSION, driverVersion);
	}

	public void setFirmwareVersion(String firmwareVersion) {
		set(FIRMWARE_VERSION, firmwareVersion);
	}

	public void setHardwareVersion(String hardwareVersion) {
		set(HARDWARE_VERSION, hardwareVersion);
	}

	public void setHsdpaCategory(Integer hsdpaCategory) {
		set(HSDPA_CATEGORY, hsdpaCategory);
	}

	public void setHsupaCategory(Integer hsupaCategory) {
		set(HSUPA_CATEGORY, hsupaCategory);
	}

	public void setManufacturer(String manufacturer) {
		set(MANUFACTURER, manufacturer);
	}

	public void setModel(String model) {
		set(MODEL, model);
	}

	public void setRooted(Boolean rooted) {
		set(ROOTED, rooted);
	}

	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}

	public void setTotalRam(Long totalRam) {
		set(TOTAL_RAM, totalRam);
	}
}
