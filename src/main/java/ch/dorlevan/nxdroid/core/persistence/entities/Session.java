/*
 * Holds one logging-session row keyed by install id and session id. The row also tracks lifecycle
 * status, license, retry count, part count, version-change flags and flush time. Accessors read
 * and write values through the inherited get and set under static Object keys whose @Column
 * annotations give column name, type and key role. The nested Status enum maps its four states to
 * the integers 1 to 4 and back; setStatus stores the integer, getStatus rebuilds the enum, and
 * SessionPart reuses the same mapping for its own status column. License and session trigger are
 * likewise stored as integers through their enums' toValue and fromValue.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.nxdroid.core.model.License;
import ch.dorlevan.nxdroid.core.model.SessionTrigger;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class Session extends Entity {

	/**
	 * Stored codes are fixed by the switch statements, not by ordinal(), so reordering constants
	 * does not change what is written; for example, Flushed is written as 3, and 3 reads back as
	 * Flushed. A new constant needs a case in both methods.
	 */
	public static enum Status {
		Logging, WaitingFlush, Flushed, Closing;

		public static int toValue(Status status) {
			switch (status) {
			case Logging:
				return 1;
			case WaitingFlush:
				return 2;
			case Flushed:
				return 3;
			case Closing:
				return 4;
			}
			// Java does not treat a switch over an enum as exhaustive, so a return is needed after
			// it. None of the four constants reaches this line, and a null status makes the switch
			// throw NullPointerException first.
			return 99;
		}

		public static Status fromValue(Integer id) {
			// A null column gives a null Status instead of an exception, so getStatus on a row
			// without a status returns null.
			if (id == null) {
				return null;
			}
			switch (id) {
			case 1:
				return Logging;
			case 2:
				return WaitingFlush;
			case 3:
				return Flushed;
			case 4:
				return Closing;
			// Any code outside 1 to 4, such as 0 or 5, throws IllegalStateException naming the
			// value.
			default:
				throw new IllegalStateException("Unknown Status parcel value " + id);
			}
		}
	};

	@Column(primaryKey = true, name = "install_id", type = Column.Type.String)
	public static final Object INSTALL_ID = new Object();
	@Column(primaryKey = true, name = "session_id", type = Column.Type.Integer)
	public static final Object SESSION_ID = new Object();
	@Column(name = "session_trigger", type = Column.Type.Integer)
	public static final Object SESSION_TRIGGER = new Object();

	@Column(name = "db_id", type = Column.Type.Integer)
	public static final Object DB_ID = new Object();
	@Column(name = "status", type = Column.Type.Integer)
	public static final Object STATUS = new Object();
	@Column(name = "license", type = Column.Type.Integer)
	public static final Object LICENSE = new Object();
	@Column(name = "invalidated", type = Column.Type.Boolean)
	public static final Object INVALIDATED = new Object();
	@Column(name = "tries", type = Column.Type.Integer)
	public static final Object TRIES = new Object();
	@Column(name = "data_technologies", type = Column.Type.Integer)
	public static final Object DATA_TECHNOLOGIES = new Object();
	@Column(name = "daily_timestamp", type = Column.Type.String)
	public static final Object DAILY_TIMESTAMP = new Object();
	@Column(name = "part_count", type = Column.Type.Integer)
	public static final Object PART_COUNT = new Object();
	@Column(name = "only_call_task", type = Column.Type.Boolean)
	public static final Object ONLY_CALL_TASK = new Object();
	@Column(name = "power_on_detected", type = Column.Type.Boolean)
	public static final Object POWER_ON_DETECTED = new Object();
	@Column(name = "update_version_detected", type = Column.Type.Boolean)
	public static final Object UPDATE_VERSION_DETECTED = new Object();
	@Column(name = "nxdroid_version", type = Column.Type.String)
	public static final Object NXDROID_VERSION = new Object();
	@Column(name = "old_version", type = Column.Type.String)
	public static final Object OLD_VERSION = new Object();
	@Column(name = "new_version", type = Column.Type.String)
	public static final Object NEW_VERSION = new Object();
	/**
	 * This key and LAST_TIME_FLUSHED are private, so outside this class the user profile and last
	 * flush time are reachable only through their getters and setters, unlike the public keys
	 * above.
	 */
	@Column(name = "user_profile", type = Column.Type.String)
	private static final Object USER_PROFILE = new Object();
	@Column(name = "last_time_flushed", type = Column.Type.Long)
	private static final Object LAST_TIME_FLUSHED = new Object();

	public String getDailyTimestamp() {
		return (String) get(DAILY_TIMESTAMP);
	}

	public Integer getDataTechnologies() {
		return (Integer) get(DATA_TECHNOLOGIES);
	}

	public Integer getDbId() {
		return (Integer) get(DB_ID);
	}

	public String getInstallId() {
		return (String) get(INSTALL_ID);
	}

	public Boolean getInvalidated() {
		return (Boolean) get(INVALIDATED);
	}

	public Long getLastTimeFlushed() {
		return (Long) get(LAST_TIME_FLUSHED);
	}

	public License getLicense() {
		return License.fromValue((Integer) get(LICENSE));
	}

	public String getNewVersion() {
		return (String) get(NEW_VERSION);
	}

	public String getNxDroidVersion() {
		return (String) get(NXDROID_VERSION);
	}

	public String getOldVersion() {
		return (String) get(OLD_VERSION);
	}

	public Boolean getOnlyCallTask() {
		return (Boolean) get(ONLY_CALL_TASK);
	}

	public Integer getPartCount() {
		return (Integer) get(PART_COUNT);
	}

	public Boolean getPowerOnDetected() {
		return (Boolean) get(POWER_ON_DETECTED);
	}

	public Integer getSessionId() {
		return (Integer) get(SESSION_ID);
	}

	public SessionTrigger getSessionTrigger() {
		// The trigger is unboxed with intValue() before the lookup, so a row with no session
		// trigger throws NullPointerException here.
		return SessionTrigger.fromValue(((Integer) get(SESSION_TRIGGER)).intValue());
	}

	public Status getStatus() {
		return Status.fromValue((Integer) get(STATUS));
	}

	public Integer getTries() {
		return (Integer) get(TRIES);
	}

	public Boolean getUpdateVersionDetected() {
		return (Boolean) get(UPDATE_VERSION_DETECTED);
	}

	public String getUserProfile() {
		return (String) get(USER_PROFILE);
	}

	public void setDailyTimestamp(String dailyTimestamp) {
		set(DAILY_TIMESTAMP, dailyTimestamp);
	}

	public void setDataTechnologies(Integer dataTechnologies) {
		set(DATA_TECHNOLOGIES, dataTechnologies);
	}

	public void setDbId(Integer dbId) {
		set(DB_ID, dbId);
	}

	public void setInstallId(String installId) {
		set(INSTALL_ID, installId);
	}

	public void setInvalidated(Boolean invalidated) {
		set(INVALIDATED, invalidated);
	}

	public void setLastTimeFlushed(Long timestamp) {
		set(LAST_TIME_FLUSHED, timestamp);
	}

	public void setLicense(License license) {
		set(LICENSE, License.toValue(license));
	}

	public void setNewVersion(String newVersion) {
		set(NEW_VERSION, newVersion);
	}

	public void setNxDroidVersion(String nxDroidVersion) {
		set(NXDROID_VERSION, nxDroidVersion);
	}

	public void setOldVersion(String oldVersion) {
		set(OLD_VERSION, oldVersion);
	}

	public void setOnlyCallTask(Boolean onlyCallTask) {
		set(ONLY_CALL_TASK, onlyCallTask);
	}

	public void setPartCount(Integer partCount) {
		set(PART_COUNT, partCount);
	}

	public void setPowerOnDetected(Boolean powerOnDetected) {
		set(POWER_ON_DETECTED, powerOnDetected);
	}

	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}

	public void setSessionTrigger(SessionTrigger sessionTrigger) {
		set(SESSION_TRIGGER, SessionTrigger.toValue(sessionTrigger));
	}

	/**
	 * Status.toValue switches on the argument directly, so passing null throws
	 * NullPointerException rather than storing null.
	 */
	public void setStatus(Status status) {
		set(STATUS, Status.toValue(status));
	}

	public void setTries(Integer tries) {
		set(TRIES, tries);
	}

	public void setUpdateVersionDetected(Boolean updateVersionDetected) {
		set(UPDATE_VERSION_DETECTED, updateVersionDetected);
	}

	public void setUserProfile(String userProfile) {
		set(USER_PROFILE, userProfile);
	}
}
