/*
 * Maps one row of an active-call log table, keyed by session id together with elapsed seconds,
 * onto an Entity whose values are read and written through get and set. Each column is declared by
 * an annotated static Object that serves only as the lookup key, while its annotation supplies the
 * column name, the type and whether it belongs to the primary key. Most accessors pass values
 * straight through; direction, access status and return status are converted between model types
 * and stored integers. Both status conversions are handed the current direction, so the direction
 * should be in place before either status is written.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.nxdroid.core.model.CallDirection;
import ch.dorlevan.nxdroid.core.model.CallStatus.AccessStatus;
import ch.dorlevan.nxdroid.core.model.CallStatus.RetStatus;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

/**
 * The two primary-key columns identify a row together, so one session can hold many rows as long
 * as their elapsed-second values differ.
 */
public class LogActiveCall extends Entity {
	@Column(primaryKey = true, type = Type.Integer, name = "SECS_ELAPSED")
	private static final Object SECS_ELAPSED = new Object();

	@Column(primaryKey = true, type = Type.Integer, name = "session_id")
	private static final Object SESSION_ID = new Object();

	/**
	 * Holds the integer from CallDirection.toParcel; the two status columns are read and written
	 * against this value.
	 */
	@Column(type = Type.Integer, name = "direction")
	private static final Object DIRECTION = new Object();

	/**
	 * Holds whatever integer AccessStatus.toParcel produced for the direction that was set at
	 * write time.
	 */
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

	@Column(type = Type.Integer, name = "task_id")
	private static final Object TASK_ID = new Object();

	@Column(type = Type.Integer, name = "repetition")
	private static final Object REPETITION = new Object();

	@Column(type = Type.Integer, name = "jitter")
	private static final Object JITTER = new Object();

	@Column(type = Type.Integer, name = "jitterRepetitions")
	private static final Object JITTER_REPETITIONS = new Object();

	@Column(type = Type.Integer, name = "repetitions")
	private static final Object REPETITIONS = new Object();

	@Column(type = Type.Integer, name = "activity_starts")
	private static final Object ACTIVITY_STARTS = new Object();

	@Column(type = Type.Integer, name = "activity_ends")
	private static final Object ACTIVITY_ENDS = new Object();

	@Column(type = Type.Integer, name = "task_group")
	private static final Object TASK_GROUP = new Object();

	/**
	 * The only String column in this entity; every other column here is an Integer.
	 */
	@Column(type = Type.String, name = "phoneNumber")
	private static final Object PHONE_NUMBER = new Object();

	@Column(type = Type.Integer, name = "total_call_duration")
	private static final Object TOTAL_CALL_DURATION = new Object();

	@Column(type = Type.Integer, name = "configured_call_duration")
	private static final Object CONFIGURED_CALL_DURATION = new Object();

	// Getters
	public AccessStatus getAccessStatus() {
		// Decodes with the direction read at this moment, so changing the direction after the
		// status was written changes which direction the stored integer is interpreted against.
		return AccessStatus.fromParcel(getDirection(), get(ACCESS_STATUS));
	}

	public Integer getAccessTime() {
		return get(ACCESS_TIME);
	}

	public Integer getActiveTime() {
		return get(ACTIVE_TIME);
	}

	public Integer getActivityEnds() {
		return get(ACTIVITY_ENDS);
	}

	public Integer getActivityStarts() {
		return get(ACTIVITY_STARTS);
	}

	public Integer getConfiguredCallDuration() {
		return get(CONFIGURED_CALL_DURATION);
	}

	public CallDirection getDirection() {
		// Unlike the two statuses, the direction decodes from its own column alone.
		return CallDirection.fromParcel(get(DIRECTION));
	}

	public Integer getJitter() {
		return get(JITTER);
	}

	public Integer getJitterRepetitions() {
		return get(JITTER_REPETITIONS);
	}

	public String getPhoneNumber() {
		return get(PHONE_NUMBER);
	}

	public Integer getRepetition() {
		return get(REPETITION);
	}

	public Integer getRepetitions() {
		return get(REPETITIONS);
	}

	public Integer getRetDuration() {
		return get(RET_DURATION);
	}

	public RetStatus getRetStatus() {
		// Like getAccessStatus, reads the stored integer against the direction currently set.
		return RetStatus.fromParcel(getDirection(), get(RET_STATUS));
	}

	public Integer getSecsElapsed() {
		return get(SECS_ELAPSED);
	}

	public Integer getSessionId() {
		return get(SESSION_ID);
	}

	public Integer getTaskGroup() {
		return get(TASK_GROUP);
	}

	public Integer getTaskId() {
		return get(TASK_ID);
	}

	public Integer getTotalCallDuration() {
		return get(TOTAL_CALL_DURATION);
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

	public void setActivityEnds(Integer activityEnds) {
		set(ACTIVITY_ENDS, activityEnds);
	}

	public void setActivityStarts(Integer activityStarts) {
		set(ACTIVITY_STARTS, activityStarts);
	}

	public void setConfiguredCallDuration(Integer configuredCallDuration) {
		set(CONFIGURED_CALL_DURATION, configuredCallDuration);
	}

	/**
	 * Only writes this one column and does not re-encode status integers already stored, so when
	 * filling a fresh row call this before setAccessStatus and setRetStatus.
	 */
	public void setDirection(CallDirection direction) {
		set(DIRECTION, CallDirection.toParcel(direction));
	}

	public void setJitter(Integer jitter) {
		set(JITTER, jitter);
	}

	public void setJitterRepetitions(Integer jitterRepetitions) {
		set(JITTER_REPETITIONS, jitterRepetitions);
	}

	public void setPhoneNumber(String phoneNumber) {
		set(PHONE_NUMBER, phoneNumber);
	}

	public void setRepetition(Integer repetition) {
		set(REPETITION, repetition);
	}

	public void setRepetitions(Integer repetitions) {
		set(REPETITIONS, repetitions);
	}

	public void setRetDuration(Integer retDuration) {
		set(RET_DURATION, retDuration);
	}

	/**
	 * Encodes with getDirection(), so the result depends on the direction set before this call;
	 * setting the direction afterwards leaves this stored integer encoded for the earlier
	 * direction.
	 */
	public void setRetStatus(RetStatus retStatus) {
		set(RET_STATUS, RetStatus.toParcel(getDirection(), retStatus));
	}

	/**
	 * Half of the composite key; together with setSessionId it decides which row this entity
	 * stands for.
	 */
	public void setSecsElapsed(Integer secsElapsed) {
		set(SECS_ELAPSED, secsElapsed);
	}

	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}

	public void setTaskGroup(Integer taskGroup) {
		set(TASK_GROUP, taskGroup);
	}

	public void setTaskId(Integer taskId) {
		set(TASK_ID, taskId);
	}

	/**
	 * Passed straight through; nothing here relates it to the configured duration or to the other
	 * time columns.
	 */
	public void setTotalCallDuration(Integer totalCallDuration) {
		set(TOTAL_CALL_DURATION, totalCallDuration);
	}
}
