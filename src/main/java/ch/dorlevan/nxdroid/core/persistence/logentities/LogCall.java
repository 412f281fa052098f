/*
 * Maps one call record, keyed by session id and elapsed milliseconds, with direction, access and
 * return status and their times, a location with horizontal accuracy, an initial timestamp and an
 * end offset. Values go through Entity's get and set under annotated static key objects, and both
 * statuses are encoded against the stored direction, so the direction is set first. printSaveTime
 * adds the stored millisecond offsets to a base time supplied by the caller and writes one
 * formatted line to the shared NxCore logger.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.util.StringFormat;
import ch.dorlevan.util.TimeFormat;
import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.model.CallDirection;
import ch.dorlevan.nxdroid.core.model.CallStatus.AccessStatus;
import ch.dorlevan.nxdroid.core.model.CallStatus.RetStatus;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class LogCall extends Entity {
	@Column(primaryKey = true, type = Type.Integer, name = "milisecs_elapsed")
	private static final Object MILISECS_ELAPSED = new Object();

	@Column(primaryKey = true, type = Type.Integer, name = "session_id")
	private static final Object SESSION_ID = new Object();

	@Column(type = Type.Integer, name = "direction")
	private static final Object DIRECTION = new Object();

	@Column(type = Type.Integer, name = "access_status")
	private static final Object ACCESS_STATUS = new Object();

	@Column(type = Type.Integer, name = "access_time")
	private static final Object ACCESS_TIME = new Object();

	@Column(type = Type.Integer, name = "active_time")
	private static final Object ACTIVE_TIME = new Object();

	@Column(type = Type.Integer, name = "ret_status")
	private static final Object RET_STATUS = new Object();

	@Column(type = Type.Integer, name = "ret_duration")
	private static final Object RET_DURATION = new Object();

	@Column(type = Type.Double, name = "latitude")
	private static final Object LATITUDE = new Object();

	@Column(type = Type.Double, name = "longitude")
	private static final Object LONGITUDE = new Object();

	/**
	 * The only public key in this entity, so code outside the class can use it with get and set.
	 */
	@Column(type = Type.Double, name = "horizontalAccuracy")
	public static final Object HORIZONTAL_ACCURACY = new Object();

	/**
	 * Typed Long, while the elapsed-millisecond offsets are Integers.
	 */
	@Column(type = Type.Long, name = "init_timestamp")
	private static final Object INIT_TIMESTAMP = new Object();

	@Column(type = Type.Integer, name = "end_milisecs_elapsed")
	private static final Object END_MILISECS_ELAPSED = new Object();

	// Getters
	public AccessStatus getAccessStatus() {
		// Decodes against the direction read now, so the direction column must hold the value used
		// when the status was written.
		return AccessStatus.fromParcel(getDirection(), get(ACCESS_STATUS));
	}

	public Integer getAccessTime() {
		return get(ACCESS_TIME);
	}

	public Integer getActiveTime() {
		return get(ACTIVE_TIME);
	}

	public CallDirection getDirection() {
		return CallDirection.fromParcel(get(DIRECTION));
	}

	public Integer getEndMilisecsElapsed() {
		return get(END_MILISECS_ELAPSED);
	}

	public Double getHorizontalAccuracy() {
		return get(HORIZONTAL_ACCURACY);
	}

	public Long getInitTimestamp() {
		return get(INIT_TIMESTAMP);
	}

	public Double getLatitude() {
		return get(LATITUDE);
	}

	public Double getLongitude() {
		return get(LONGITUDE);
	}

	public Integer getMilisecsElapsed() {
		return get(MILISECS_ELAPSED);
	}

	public Integer getRetDuration() {
		return get(RET_DURATION);
	}

	public RetStatus getRetStatus() {
		return RetStatus.fromParcel(getDirection(), get(RET_STATUS));
	}

	public Integer getSessionId() {
		return get(SESSION_ID);
	}

	/**
	 * saveTime must be a decimal string, or Long.valueOf throws NumberFormatException, and both
	 * millisecond offsets must be set because they are unboxed into the sums. For saveTime "1000",
	 * milisecs_elapsed 250 and end_milisecs_elapsed 4000, start is 1250 and end is 5000.
	 */
	public void printSaveTime(String saveTime) {
		long savedTime = Long.valueOf(saveTime);
		long startTime = savedTime + getMilisecsElapsed();
        savedTime = Long.valueOf(saveTime);
		long endTime = savedTime + getEndMilisecsElapsed();
		// 0 stands for no active time and is printed as "-"; a sum that comes out at exactly 0
		// prints the same way.
		long activeTime = 0;
		if (getActiveTime() != null) {
			savedTime = Long.valueOf(saveTime);
			activeTime = savedTime + getActiveTime();
		}

		// Print log message
		NxCore
				.getInstance()
				.logs
				.logger
				.log(
						StringFormat
								.format(
										"Call logged>> Start:%s (Access Time: %s); Active: %s; End:%s (RetDuration: %s)",
										TimeFormat.format(startTime),
										getAccessTime(),
										activeTime == 0 ? "-" : TimeFormat
												.format(activeTime), TimeFormat
												.format(endTime),
										getRetDuration()));
	}

	// Setters
	public void setAccessStatus(AccessStatus accessStatus) {
		set(ACCESS_STATUS, AccessStatus.toParcel(getDirection(), accessStatus));
	}

	public void setAccessTime(Integer accessTime) {
		set(ACCESS_TIME, accessTime);
	}

	public void setActiveTime(Integer activeTime) {
		set(ACTIVE_TIME, activeTime);
	}

	public void setDirection(CallDirection direction) {
		set(DIRECTION, CallDirection.toParcel(direction));
	}

	public void setEndMilisecsElapsed(Integer endMilisecsElapsed) {
		set(END_MILISECS_ELAPSED, endMilisecsElapsed);
	}

	public void setHorizontalAccuracy(Double horizontalAccuracy) {
		set(HORIZONTAL_ACCURACY, horizontalAccuracy);
	}

	public void setInitTimestamp(Long initTimestamp) {
		set(INIT_TIMESTAMP, initTimestamp);
	}

	public void setLatitude(Double latitude) {
		set(LATITUDE, latitude);
	}

	public void setLongitude(Double longitude) {
		set(LONGITUDE, longitude);
	}

	public void setMilisecsElapsed(Integer milisecsElapsed) {
		set(MILISECS_ELAPSED, milisecsElapsed);
	}

	public void setRetDuration(Integer retDuration) {
		set(RET_DURATION, retDuration);
	}

	/**
	 * Encodes with the direction set at this moment, so setDirection belongs before this call.
	 */
	public void setRetStatus(RetStatus retStatus) {
		set(RET_STATUS, RetStatus.toParcel(getDirection(), retStatus));
	}

	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}

}
