/*
 * Holds one report-session row as a keyed record. Each static Object constant is an identity key,
 * and its @Column annotation gives the stored column name, its type and whether it belongs to the
 * primary key. The getters and setters read and write values through the inherited get and set
 * under those keys. Install id plus session id form the composite key. Trigger and status are kept
 * as integers and turned into their enum types on the way in and out, so callers see enums while
 * the row holds numbers.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.nxdroid.core.model.JobStatus;
import ch.dorlevan.nxdroid.core.model.SessionTrigger;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class ReportSession extends Entity {
	/**
	 * Together with SESSION_ID this forms the composite primary key, so two rows with the same
	 * install id and session id address the same record.
	 */
	@Column(primaryKey = true, name = "install_id", type = Column.Type.String)
	public static final Object INSTALL_ID = new Object();
	@Column(primaryKey = true, name = "session_id", type = Column.Type.Integer)
	public static final Object SESSION_ID = new Object();
	@Column(name = "session_trigger", type = Column.Type.Integer)
	public static final Object SESSION_TRIGGER = new Object();
	@Column(name = "timestamp", type = Column.Type.String)
	public static final Object TIMESTAMP = new Object();

	@Column(name = "job_name", type = Column.Type.String)
	public static final Object JOB_NAME = new Object();
	@Column(name = "db_id", type = Column.Type.Integer)
	public static final Object DB_ID = new Object();
	@Column(name = "report_ended", type = Column.Type.Boolean)
	public static final Object REPORT_ENDED = new Object();
	@Column(name = "status", type = Column.Type.Integer)
	public static final Object STATUS = new Object();
	@Column(name = "latitude", type = Column.Type.Double)
	public static final Object LATITUDE = new Object();
	@Column(name = "longitude", type = Column.Type.Double)
	public static final Object LONGITUDE = new Object();
	@Column(name = "data_technologies", type = Column.Type.Integer)
	public static final Object DATA_TECHNOLOGIES = new Object();
	@Column(name = "horizontalAccuracy", type = Column.Type.Double)
	public static final Object HORIZONTAL_ACCURACY = new Object();

	public Integer getDataTechnologies() {
		return (Integer) get(DATA_TECHNOLOGIES);
	}

	public Integer getDbId() {
		return (Integer) get(DB_ID);
	}

	public Double getHorizontalAccuracy() {
		return (Double) get(HORIZONTAL_ACCURACY);
	}

	public String getInstallId() {
		return (String) get(INSTALL_ID);
	}

	public String getJobName() {
		return (String) get(JOB_NAME);
	}

	public Double getLatitude() {
		return (Double) get(LATITUDE);
	}

	public Double getLongitude() {
		return (Double) get(LONGITUDE);
	}

	public Boolean getReportEnded() {
		return (Boolean) get(REPORT_ENDED);
	}

	public Integer getSessionId() {
		return (Integer) get(SESSION_ID);
	}

	/**
	 * The stored Integer is unboxed with intValue() before SessionTrigger.fromValue sees it, so a
	 * row with no trigger value throws NullPointerException here instead of yielding null.
	 */
	public SessionTrigger getSessionTrigger() {
		return SessionTrigger.fromValue(((Integer) get(SESSION_TRIGGER)).intValue());
	}

	/**
	 * Unlike getSessionTrigger, the Integer is passed on boxed, so a null status reaches
	 * JobStatus.fromValue unchanged and the result depends on that method.
	 */
	public JobStatus getStatus() {
		return JobStatus.fromValue((Integer) get(STATUS));
	}

	public String getTimestamp() {
		return (String) get(TIMESTAMP);
	}

	public void setDataTechnologies(Integer dataTechnologies) {
		set(DATA_TECHNOLOGIES, dataTechnologies);
	}

	public void setDbId(Integer dbId) {
		set(DB_ID, dbId);
	}

	public void setHorizontalAccuracy(Double horizontalAccuracy) {
		set(HORIZONTAL_ACCURACY, horizontalAccuracy);
	}

	public void setInstallId(String installId) {
		set(INSTALL_ID, installId);
	}

	public void setJobName(String jobName) {
		set(JOB_NAME, jobName);
	}

	public void setLatitude(Double latitude) {
		set(LATITUDE, latitude);
	}

	public void setLongitude(Double longitude) {
		set(LONGITUDE, longitude);
	}

	public void setReportEnded(Boolean reportEnded) {
		set(REPORT_ENDED, reportEnded);
	}

	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}

	/**
	 * The column holds the integer code from SessionTrigger.toValue rather than the enum itself,
	 * matching its Integer column type; getSessionTrigger maps it back.
	 */
	public void setSessionTrigger(SessionTrigger sessionTrigger) {
		set(SESSION_TRIGGER, SessionTrigger.toValue(sessionTrigger));
	}

	public void setStatus(JobStatus status) {
		set(STATUS, JobStatus.toValue(status));
	}

	public void setTimestamp(String timestamp) {
		set(TIMESTAMP, timestamp);
	}
}
