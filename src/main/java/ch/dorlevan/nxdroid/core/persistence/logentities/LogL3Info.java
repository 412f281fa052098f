/*
 * Stores one key/value string pair for a session, with its elapsed time and message timestamp. The
 * primary key is a single Long column, so session_id and secs_elapsed are ordinary columns. Many
 * info rows may therefore share the same session and elapsed time, one for each pair.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class LogL3Info extends Entity {

	/**
	 * The only primary-key column; it must be set to a distinct value for each row, independent of
	 * session and elapsed time.
	 */
	@Column(primaryKey = true, name = "key", type = Column.Type.Long)
	private static final Object KEY = new Object();

	@Column(name = "secs_elapsed", type = Column.Type.Integer)
	public static final Object SECS_ELAPSED = new Object();
	@Column(name = "session_id", type = Column.Type.Integer)
	public static final Object SESSION_ID = new Object();
	@Column(name = "message_timestamp", type = Column.Type.Long)
	public static final Object MESSAGE_TIMESTAMP = new Object();
	@Column(name = "info_key", type = Column.Type.String)
	public static final Object INFO_KEY = new Object();
	@Column(name = "info_value", type = Column.Type.String)
	public static final Object INFO_VALUE = new Object();

	public String getInfoKey() {
		return get(INFO_KEY);
	}

	public String getInfoValue() {
		return get(INFO_VALUE);
	}

	public Long getKey() {
		return this.get(KEY);
	}

	public Long getMessageTimestamp() {
		return this.get(MESSAGE_TIMESTAMP);
	}

	public Integer getSecsElapsed() {
		return this.get(SECS_ELAPSED);
	}

	public Integer getSessionId() {
		return this.get(SESSION_ID);
	}

	public void setInfoKey(String infoKey) {
		this.set(INFO_KEY, infoKey);
	}

	public void setInfoValue(String infoValue) {
		this.set(INFO_VALUE, infoValue);
	}

	/**
	 * Sets the row's whole identity, so two rows saved with the same key collide regardless of
	 * their other columns.
	 */
	public void setKey(Long key) {
		this.set(KEY, key);
	}

	public void setMessageTimestamp(Long messageTimestamp) {
		this.set(MESSAGE_TIMESTAMP, messageTimestamp);
	}

	public void setSecsElapsed(Integer secsElapsed) {
		this.set(SECS_ELAPSED, secsElapsed);
	}

	public void setSessionId(Integer sessionId) {
		this.set(SESSION_ID, sessionId);
	}

}
