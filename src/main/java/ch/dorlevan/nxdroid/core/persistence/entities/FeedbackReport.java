/*
 * Holds one feedback entry as a persisted row, keyed by install id, session id and a timestamp
 * stored as text, plus location and accuracy. The event and type columns hold integer codes. The
 * setters encode through FeedbackEventCode.toCode and FeedbackRecord.FeedbackType.toCode, and the
 * getters decode the stored Integer through the matching fromCode.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.nxdroid.core.feedback.FeedbackEventCode;
import ch.dorlevan.nxdroid.core.feedback.FeedbackRecord;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class FeedbackReport extends Entity {

	@Column(name = "install_id", type = Type.String, primaryKey = true)
	public static final Object INSTALL_ID = new Object();
	@Column(name = "session_id", type = Type.Integer, primaryKey = true)
	public static final Object SESSION_ID = new Object();
	/**
	 * Typed String, not Long as in DeviceStats, so this key part holds exactly the text passed to
	 * setTimestamp.
	 */
	@Column(name = "timestamp", type = Type.String, primaryKey = true)
	public static final Object TIMESTAMP = new Object();
	@Column(name = "feedback_type", type = Type.Integer)
	public static final Object FEEDBACK_TYPE = new Object();
	@Column(name = "feedback_event", type = Type.Integer)
	public static final Object FEEDBACK_EVENT = new Object();
	@Column(name = "latitude", type = Type.Double)
	public static final Object LATITUDE = new Object();
	@Column(name = "longitude", type = Type.Double)
	public static final Object LONGITUDE = new Object();
	@Column(name = "horizontalAccuracy", type = Type.Double)
	public static final Object HORIZONTAL_ACCURACY = new Object();

	public FeedbackEventCode getFeedbackEvent() {
		// Unboxes with intValue, so FEEDBACK_EVENT must be set before this is called; a null value
		// throws NullPointerException here.
		return FeedbackEventCode.fromCode(((Integer) get(FEEDBACK_EVENT)).intValue());
	}
	public int getFeedbackType() {
		// Returns an int rather than an enum: the stored code goes through FeedbackType.fromCode,
		// the reverse of setFeedbackType.
		return FeedbackRecord.FeedbackType.fromCode((Integer) get(FEEDBACK_TYPE));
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

	public Integer getSessionId() {
		return (Integer) get(SESSION_ID);
	}

	public String getTimestamp() {
		return (String) get(TIMESTAMP);
	}

	public void setFeedbackEvent(FeedbackEventCode event) {
		set(FEEDBACK_EVENT, FeedbackEventCode.toCode(event));
	}

	/**
	 * The int argument is passed through FeedbackType.toCode before storing, so the column holds
	 * that code rather than the argument itself.
	 */
	public void setFeedbackType(int feedbackType) {
		set(FEEDBACK_TYPE, FeedbackRecord.FeedbackType.toCode(feedbackType));
	}
	
	public void setHorizontalAccuracy(Double accuracy) {
		set(HORIZONTAL_ACCURACY, accuracy);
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

	public void setSessionId(Integer id) {
		set(SESSION_ID, id);
	}

	public void setTimestamp(String timestamp) {
		set(TIMESTAMP, timestamp);
	}
}
