/*
 * Stores per-session device identifiers as an Entity row keyed by the Integer column session_id.
 * Its three String columns are read and written through the inherited get and set.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class LogMobile extends Entity {
	/**
	 * The tokens are private, so the typed accessors below are the only way this class exposes
	 * these columns.
	 */
	@Column(primaryKey=true, name="session_id", type=Type.Integer)
	private static final Object SESSION_ID = new Object();
	
	@Column(name="imsi", type=Type.String)
	private static final Object IMSI = new Object();
	@Column(name="imei", type=Type.String)
	private static final Object IMEI = new Object();
	@Column(name="udid", type=Type.String)
	private static final Object UDID = new Object();
	
	public String getImei() {
		return get(IMEI);
	}
	
	public String getImsi() {
		return get(IMSI);
	}
	
	public Integer getSessionId() {
		return get(SESSION_ID);
	}
	
	public String getUdid() {
		return get(UDID);
	}
	
	public void setImei(String imei) {
		set(IMEI, imei);
	}
	
	public void setImsi(String imsi) {
		set(IMSI, imsi);
	}
	
	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}

	public void setUdid(String udid) {
		set(UDID, udid);
	}

}
