/*
 * Links a session and an elapsed time, which together form the primary key, to a single offset
 * value. Each column is read and written directly through the inherited get and set, without
 * conversion.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class LogL3Pcap extends Entity {

	@Column(primaryKey = true, name = "session_id", type = Column.Type.Integer)
	public static final Object SESSION_ID = new Object();
	@Column(primaryKey = true, name = "secs_elapsed", type = Column.Type.Long)
	public static final Object SECS_ELAPSED = new Object();
	@Column(name = "offset", type = Column.Type.Long)
	private static final Object OFFSET = new Object();

	public Long getOffset() {
		return this.get(OFFSET);
	}

	public Long getSecsElapsed() {
		return this.get(SECS_ELAPSED);
	}

	public Integer getSessionId() {
		return this.get(SESSION_ID);
	}

	public void setOffset(Long offset) {
		this.set(OFFSET, offset);
	}

	/**
	 * Stores the argument unchanged in the secs_elapsed column; no unit conversion happens here.
	 */
	public void setSecsElapsed(Long milisecsElapsed) {
		this.set(SECS_ELAPSED, milisecsElapsed);
	}

	public void setSessionId(Integer sessionId) {
		this.set(SESSION_ID, sessionId);
	}

}
