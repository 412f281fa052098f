/*
 * Holds one call record as a persisted row, with location, direction, timing, roaming and
 * return-status values read and written through the inherited get and set, keyed by the column
 * marker objects below. Each marker's @Column annotation gives its column name and type, and marks
 * install_id and init_timestamp as the primary key. Direction is stored as a CallDirection integer
 * code. Both status columns are encoded and decoded against the direction stored at that moment,
 * so setDirection must run before setAccessStatus or setRetStatus.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.nxdroid.core.model.CallDirection;
import ch.dorlevan.nxdroid.core.model.CallStatus;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class DayCallResults extends Entity {

	/**
	 * Together with INIT_TIMESTAMP this forms a two-column primary key, so a row is identified by
	 * the pair and not by the install id alone.
	 */
	@Column(name = "install_id", type = Type.String, primaryKey = true)
	public static final Object INSTALL_ID = new Object();
	@Column(name = "init_timestamp", type = Type.Long, primaryKey = true)
	public static final Object INIT_TIMESTAMP = new Object();
	@Column(name = "day_id", type = Type.Integer)
	public static final Object DAY_ID = new Object();
	@Column(name = "latitude", type = Type.Double)
	public static final Object LATITUDE = new Object();
	@Column(name = "longitude", type = Type.Double)
	public static final Object LONGITUDE = new Object();
	/**
	 * Holds the integer from CallDirection.toCode rather than the enum, and both status columns
	 * are decoded relative to it.
	 */
	@Column(name = "direction", type = Type.Integer)
	public static final Object DIRECTION = new Object();
	@Column(name = "access_status", type = Type.Integer)
	public static final Object ACCESS_STATUS = new Object();
	@Column(name = "access_time", type = Type.Integer)
	public static final Object ACCESS_TIME = new Object();
	@Column(name = "active_time", type = Type.Integer)
	public static final Object ACTIVE_TIME = new Object();
	@Column(name = "ret_status", type = Type.Integer)
	public static final Object RET_STATUS = new Object();
	@Column(name = "ret_duration", type = Type.Integer)
	public static final Object RET_DURATION = new Object();
	@Column(name = "ret_duration_for_my_usage", type = Type.Integer)
	public static final Object RET_DURATION_FOR_MY_USAGE = new Object();
	/**
	 * Typed Boolean here, whereas DayProcessTraffic keeps its roaming column as Integer.
	 */
	@Column(name = "roaming", type = Type.Boolean)
	public static final Object ROAMING = new Object();
	@Column(name = "horizontalAccuracy", type = Type.Double)
	public static final Object HORIZONTAL_ACCURACY = new Object();

	// Stored status codes are interpreted relative to the call direction.
	public CallStatus.AccessStatus getAccessStatus() {
		// The stored integer is decoded against whatever direction is current at read time, so
		// changing the direction after a status was written changes what this returns without
		// touching ACCESS_STATUS.
		return CallStatus.AccessStatus.fromCode(getDirection(), (Integer) get(ACCESS_STATUS));
	}

	public Integer getAccessTime() {
		return (Integer) get(ACCESS_TIME);
	}

	public Integer getActiveTime() {
		return (Integer) get(ACTIVE_TIME);
	}

	public Integer getDayId() {
		return (Integer) get(DAY_ID);
	}

	public CallDirection getDirection() {
		return CallDirection.fromCode((Integer) get(DIRECTION));
	}

	public Double getHorizontalAccuracy() {
		return (Double) get(HORIZONTAL_ACCURACY);
	}

	public Long getInitTimestamp() {
		return (Long) get(INIT_TIMESTAMP);
	}

	public String getInstallId() {
		return (String) get(INSTALL_ID);
	}

	public Double getLatitude() {
		return (Double) get(LATITUDE);
	}

	public Double getLongitude() {
		return (Double) get(LONGITUDE);
	}

	public Integer getRetDuration() {
		return (Integer) get(RET_DURATION);
	}

	public Integer getRetDurationForMyUsage() {
		return (Integer) get(RET_DURATION_FOR_MY_USAGE);
	}

	public CallStatus.RetStatus getRetStatus() {
		// Decoded the same way as getAccessStatus: the direction is read first, then RET_STATUS is
		// mapped relative to it.
		return CallStatus.RetStatus.fromCode(getDirection(), (Integer) get(RET_STATUS));
	}

	public Boolean getRoaming() {
		return (Boolean) get(ROAMING);
	}

	/**
	 * Encodes against the direction already stored, so setDirection must come first; the code
	 * written here stays fixed and is not re-encoded if the direction later changes.
	 */
	public void setAccessStatus(CallStatus.AccessStatus status) {
		set(ACCESS_STATUS, CallStatus.AccessStatus.toCode(getDirection(), status));
	}

	public void setAccessTime(Integer accessTime) {
		set(ACCESS_TIME, accessTime);
	}

	public void setActiveTime(Integer activeTime) {
		set(ACTIVE_TIME, activeTime);
	}

	public void setDayId(Integer id) {
		set(DAY_ID, id);
	}

	/**
	 * Existing status codes are left as written when the direction changes; the status getters
	 * then read them relative to the new direction.
	 */
	public void setDirection(CallDirection direction) {
		set(DIRECTION, CallDirection.toCode(direction));
	}

	public void setHorizontalAccuracy(Double horizontalAccuracy) {
		set(HORIZONTAL_ACCURACY, horizontalAccuracy);
	}

	public void setInitTimestamp(Long timestamp) {
		set(INIT_TIMESTAMP, timestamp);
	}

	public void setInstallId(String installId) {
		set(INSTALL_ID, installId);
	}

	public void setLatitude(Double latitude) {
		set(LATITUDE, latitude);
	}

	public void setLongitude(Double longitude) {
		set(LONGITUDE, longitude);
	}

	public void setRetDuration(Integer retDuration) {
		set(RET_DURATION, retDuration);
	}

	public void setRetDurationForMyUsage(Integer rtd) {
		set(RET_DURATION_FOR_MY_USAGE, rtd);
	}

	/**
	 * Like setAccessStatus, this depends on DIRECTION being set beforehand, because getDirection
	 * supplies the encoding context.
	 */
	public void setRetStatus(CallStatus.RetStatus status) {
		set(RET_STATUS, CallStatus.RetStatus.toCode(getDirection(), status));
	}

	public void setRoaming(Boolean roaming) {
		set(ROAMING, roaming);
	}

}
