/*
 * Maps one row of an activity log with the same columns, keys and flag-based comparison as
 * LogActivity, keyed by session id and elapsed seconds. Its flags cover IP up and down, radio up
 * and down, and user activity, all kept through Entity's get and set under public annotated static
 * keys.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class LogActivityPlus extends Entity {
	/**
	 * Elapsed seconds and session id form the composite key, so a session holds one row per
	 * elapsed-second value.
	 */
	@Column(primaryKey = true, type = Type.Integer, name = "secs_elapsed")
	public static final Object SECS_ELAPSED = new Object();

	@Column(primaryKey = true, type = Type.Integer, name = "session_id")
	public static final Object SESSION_ID = new Object();

	@Column(type = Type.Boolean, name = "activity_ip_up")
	public static final Object ACTIVITY_IP_UP = new Object();

	@Column(type = Type.Boolean, name = "activity_ip_down")
	public static final Object ACTIVITY_IP_DOWN = new Object();

	@Column(type = Type.Boolean, name = "activity_radio_up")
	public static final Object ACTIVITY_RADIO_UP = new Object();

	@Column(type = Type.Boolean, name = "activity_radio_down")
	public static final Object ACTIVITY_RADIO_DOWN = new Object();

	@Column(type = Type.Boolean, name = "user_activity")
	public static final Object USER_ACTIVITY = new Object();

	/**
	 * Matches only on the five flags, never on session id or elapsed seconds. The argument must be
	 * a LogActivityPlus and every flag here must be set, since the cast and each getter's equals
	 * call rely on both.
	 */
	public boolean equals(Object obj) {
		LogActivityPlus activityObj = (LogActivityPlus) obj;
		return getActivityIpUp().equals(activityObj.getActivityIpUp())
				&& getActivityIpDown().equals(
						activityObj.getActivityIpDown())
				&& getActivityRadioUp().equals(
						activityObj.getActivityRadioUp())
				&& getActivityRadioDown().equals(
						activityObj.getActivityRadioDown())
				&& getUserActivity().equals(activityObj.getUserActivity());
	}

	// Getters

	public Boolean getActivityIpDown() {
		return get(ACTIVITY_IP_DOWN);
	}

	public Boolean getActivityIpUp() {
		return get(ACTIVITY_IP_UP);
	}

	public Boolean getActivityRadioDown() {
		return get(ACTIVITY_RADIO_DOWN);
	}

	public Boolean getActivityRadioUp() {
		return get(ACTIVITY_RADIO_UP);
	}

	public Integer getSecsElapsed() {
		return get(SECS_ELAPSED);
	}

	public Integer getSessionId() {
		return get(SESSION_ID);
	}

	public Boolean getUserActivity() {
		return get(USER_ACTIVITY);
	}

	// Setters
	public void setActivityIpDown(Boolean activityIpDown) {
		set(ACTIVITY_IP_DOWN, activityIpDown);
	}

	public void setActivityIpUp(Boolean activityIpUp) {
		set(ACTIVITY_IP_UP, activityIpUp);
	}

	public void setActivityRadioDown(Boolean activityRadioDown) {
		set(ACTIVITY_RADIO_DOWN, activityRadioDown);
	}

	public void setActivityRadioUp(Boolean activityRadioUp) {
		set(ACTIVITY_RADIO_UP, activityRadioUp);
	}

	public void setSecsElapsed(Integer secsElapsed) {
		set(SECS_ELAPSED, secsElapsed);
	}

	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}

	public void setUserActivity(Boolean userActivity) {
		set(USER_ACTIVITY, userActivity);
	}

}
