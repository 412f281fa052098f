/*
 * Holds one measurement-task result row keyed by install id, session id and a timestamp string, so
 * the tasks of one session are told apart only by that timestamp. Each static Object constant is
 * an identity key whose @Column annotation gives the column name, type and key role. The accessors
 * read and write values through the inherited get and set under those keys. Five fields are
 * enum-valued: type, session trigger, direction, call direction and connectivity type. Their
 * setters store the integer from the enum's toValue, and their getters turn it back with
 * fromValue. The other fields pass through unconverted, cast to their boxed Integer, Double,
 * Boolean or String types.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.nxdroid.core.model.CallDirection;
import ch.dorlevan.nxdroid.core.model.ConfigFlag;
import ch.dorlevan.nxdroid.core.model.ConnectivityType;
import ch.dorlevan.nxdroid.core.model.Direction;
import ch.dorlevan.nxdroid.core.model.SessionTrigger;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class ReportTask extends Entity {
	@Column(primaryKey = true, name = "install_id", type = Column.Type.String)
	public static final Object INSTALL_ID = new Object();
	@Column(primaryKey = true, name = "session_id", type = Column.Type.Integer)
	public static final Object SESSION_ID = new Object();
	/**
	 * Timestamp is the third part of the primary key and is kept as a String. Two tasks in the
	 * same session with identical timestamp text therefore map to the same row.
	 */
	@Column(primaryKey = true, name = "timestamp", type = Column.Type.String)
	public static final Object TIMESTAMP = new Object();
	/**
	 * Despite the column name, this holds a ConfigFlag code: setType and getType convert through
	 * ConfigFlag.toValue and ConfigFlag.fromValue.
	 */
	@Column(name = "type", type = Column.Type.Integer)
	public static final Object TYPE = new Object();
	@Column(name = "session_trigger", type = Column.Type.Integer)
	public static final Object SESSION_TRIGGER = new Object();
	@Column(name = "average", type = Column.Type.Integer)
	public static final Object AVERAGE = new Object();
	@Column(name = "maximum", type = Column.Type.Integer)
	public static final Object MAXIMUM = new Object();
	@Column(name = "transfer_duration", type = Column.Type.Integer)
	public static final Object TRANSFER_DURATION = new Object();
	@Column(name = "direction", type = Column.Type.Integer)
	public static final Object DIRECTION = new Object();
	/**
	 * REPETITIONS, EXEC_REPETITIONS and FAILED_REPETITIONS are three independent integer columns;
	 * nothing in this class checks any relation between their values.
	 */
	@Column(name = "repetitions", type = Column.Type.Integer)
	public static final Object REPETITIONS = new Object();
	@Column(name = "exec_repetitions", type = Column.Type.Integer)
	public static final Object EXEC_REPETITIONS = new Object();
	@Column(name = "failed_repetitions", type = Column.Type.Integer)
	public static final Object FAILED_REPETITIONS = new Object();
	@Column(name = "task_ended", type = Column.Type.Boolean)
	public static final Object TASK_ENDED = new Object();
	@Column(name = "latitude", type = Column.Type.Double)
	public static final Object LATITUDE = new Object();
	@Column(name = "longitude", type = Column.Type.Double)
	public static final Object LONGITUDE = new Object();
	@Column(name = "horizontalAccuracy", type = Column.Type.Double)
	public static final Object HORIZONTAL_ACCURACY = new Object();
	@Column(name = "transfer_speed", type = Column.Type.Integer)
	public static final Object TRANSFER_SPEED = new Object();
	@Column(name = "failed_accessibility", type = Column.Type.Integer)
	public static final Object FAILED_ACCESSIBILITY = new Object();
	@Column(name = "failed_retainability", type = Column.Type.Integer)
	public static final Object FAILED_RETAINABILITY = new Object();
	@Column(name = "call_direction", type = Column.Type.Integer)
	public static final Object CALL_DIRECTION = new Object();
	@Column(name = "connectivity_type", type = Column.Type.Integer)
	public static final Object CONNECTIVITY_TYPE = new Object();

	public Integer getAverage() {
		return (Integer) get(AVERAGE);
	}

	/**
	 * The boxed Integer is handed to CallDirection.fromValue as is, so a null column reaches that
	 * method unchanged. getConnectivityType, getDirection and getType pass their values the same
	 * way.
	 */
	public CallDirection getCallDirection() {
		return CallDirection.fromValue((Integer) get(CALL_DIRECTION));
	}

	public ConnectivityType getConnectivityType() {
		return ConnectivityType.fromValue((Integer) get(CONNECTIVITY_TYPE));
	}

	public Direction getDirection() { return Direction.fromValue((Integer) get(DIRECTION)); }

	public Integer getExecRepetitions() {
		return (Integer) get(EXEC_REPETITIONS);
	}

	public Integer getFailedAccessibility() {
		return (Integer) get(FAILED_ACCESSIBILITY);
	}

	public Integer getFailedRepetitions() {
		return (Integer) get(FAILED_REPETITIONS);
	}

	public Integer getFailedRetainability() {
		return (Integer) get(FAILED_RETAINABILITY);
	}

	public Double getHorizontalAccuracy() {
		return (Double) get(HORIZONTAL_ACCURACY);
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

	public Integer getMaximum() {
		return (Integer) get(MAXIMUM);
	}

	public Integer getRepetitions() {
		return (Integer) get(REPETITIONS);
	}

	public Integer getSessionId() {
		return (Integer) get(SESSION_ID);
	}

	/**
	 * Here the value is unboxed with intValue() first, so a null session trigger throws
	 * NullPointerException instead of being passed on like the other enum columns.
	 */
	public SessionTrigger getSessionTrigger() {
		return SessionTrigger.fromValue(((Integer) get(SESSION_TRIGGER)).intValue());
	}

	public Boolean getTaskEnded() {
		return (Boolean) get(TASK_ENDED);
	}

	public String getTimestamp() {
		return (String) get(TIMESTAMP);
	}

	public Integer getTransferDuration() {
		return (Integer) get(TRANSFER_DURATION);
	}

	public Integer getTransferSpeed() {
		return (Integer) get(TRANSFER_SPEED);
	}

	public ConfigFlag getType() {
		return ConfigFlag.fromValue((Integer) get(TYPE));
	}

	public void setAverage(Integer average) {
		set(AVERAGE, average);
	}

	/**
	 * Like the other enum setters, this stores the integer code from toValue rather than the enum,
	 * since the column is declared as Integer.
	 */
	public void setCallDirection(CallDirection callDirection) {
		set(CALL_DIRECTION, CallDirection.toValue(callDirection));
	}

	public void setConnectivityType(ConnectivityType connectivityType) {
		set(CONNECTIVITY_TYPE, ConnectivityType.toValue(connectivityType));
	}

	public void setDirection(Direction direction) {
		set(DIRECTION, Direction.toValue(direction));
	}

	public void setExecRepetitions(Integer execRepetitions) {
		set(EXEC_REPETITIONS, execRepetitions);
	}

	public void setFailedAccessibility(Integer failedAccessibility) {
		set(FAILED_ACCESSIBILITY, failedAccessibility);
	}

	public void setFailedRepetitions(Integer failedRepetitions) {
		set(FAILED_REPETITIONS, failedRepetitions);
	}

	public void setFailedRetainability(Integer failedRetainability) {
		set(FAILED_RETAINABILITY, failedRetainability);
	}

	public void setHorizontalAccuracy(Double horizontalAccuracy) {
		set(HORIZONTAL_ACCURACY, horizontalAccuracy);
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

	public void setMaximum(Integer maximum) {
		set(MAXIMUM, maximum);
	}

	public void setRepetitions(Integer repetitions) {
		set(REPETITIONS, repetitions);
	}

	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}

	public void setSessionTrigger(SessionTrigger sessionTrigger) {
		set(SESSION_TRIGGER, SessionTrigger.toValue(sessionTrigger));
	}

	public void setTaskEnded(Boolean taskEnded) {
		set(TASK_ENDED, taskEnded);
	}

	public void setTimestamp(String timestamp) {
		set(TIMESTAMP, timestamp);
	}

	public void setTransferDuration(Integer transferDuration) {
		set(TRANSFER_DURATION, transferDuration);
	}

	public void setTransferSpeed(Integer transferSpeed) {
		set(TRANSFER_SPEED, transferSpeed);
	}

	/**
	 * Stores ConfigFlag.toValue(type), the integer code that getType later maps back. A flag set
	 * here reads back as the same flag only if fromValue inverts toValue.
	 */
	public void setType(ConfigFlag type) {
		set(TYPE, ConfigFlag.toValue(type));
	}
}
