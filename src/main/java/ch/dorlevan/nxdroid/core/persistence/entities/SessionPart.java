/*
 * Holds one part of a logging session, keyed by install id, session id and part id, with start and
 * end seconds, a status and a part trigger. Its status uses Session.Status, so part and session
 * states share the same integer codes 1 to 4.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.nxdroid.core.model.PartTrigger;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class SessionPart extends Entity {
	@Column(primaryKey = true, name = "install_id", type = Column.Type.String)
	public static final Object INSTALL_ID = new Object();
	@Column(primaryKey = true, name = "session_id", type = Column.Type.Integer)
	public static final Object SESSION_ID = new Object();
	@Column(primaryKey = true, name = "part_id", type = Column.Type.Integer)
	public static final Object PART_ID = new Object();

	@Column(name = "start_sec", type = Column.Type.Integer)
	public static final Object START_SEC = new Object();
	@Column(name = "end_sec", type = Column.Type.Integer)
	public static final Object END_SEC = new Object();
	@Column(name = "status", type = Column.Type.Integer)
	public static final Object STATUS = new Object();
	/**
	 * Private, so the trigger is reachable only through getPartTrigger and setPartTrigger.
	 */
	@Column(name = "part_trigger", type = Column.Type.Integer)
	private static final Object PART_TRIGGER = new Object();

	public Integer getEndSec() {
		return (Integer) get(END_SEC);
	}

	public String getInstallId() {
		return (String) get(INSTALL_ID);
	}

	public Integer getPartId() {
		return (Integer) get(PART_ID);
	}

	/**
	 * A missing trigger yields PartTrigger.Unknown instead of null or an exception. Only a
	 * non-null value is unboxed and handed to fromValue.
	 */
	public PartTrigger getPartTrigger() {
		return get(PART_TRIGGER) != null ? PartTrigger.fromValue(((Integer) get(PART_TRIGGER)).intValue())
				: PartTrigger.Unknown;
	}

	public Integer getSessionId() {
		return (Integer) get(SESSION_ID);
	}

	public Integer getStartSec() {
		return (Integer) get(START_SEC);
	}

	/**
	 * A null status comes back as null, and a code outside 1 to 4 throws IllegalStateException
	 * from Session.Status.fromValue.
	 */
	public Session.Status getStatus() {
		return Session.Status.fromValue((Integer) get(STATUS));
	}

	public void setEndSec(Integer endSec) {
		set(END_SEC, endSec);
	}

	public void setInstallId(String installId) {
		set(INSTALL_ID, installId);
	}

	public void setPartId(Integer partId) {
		set(PART_ID, partId);
	}

	public void setPartTrigger(PartTrigger partTrigger) {
		set(PART_TRIGGER, PartTrigger.toValue(partTrigger));
	}

	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}

	public void setStartSec(Integer startSec) {
		set(START_SEC, startSec);
	}

	public void setStatus(Session.Status status) {
		set(STATUS, Session.Status.toValue(status));
	}
}
