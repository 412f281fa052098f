/*
 * Maps one stored tile row with a string primary key, a Long timestamp and a Boolean failedLoading
 * flag. Each column is an annotated Object token, which the accessors pass to the inherited Entity
 * get and set before casting the result.
 */
package ch.dorlevan.nxdroid.core.persistence.coverageentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class HeatMapTileEntity extends Entity {

	/**
	 * KEY and FAILED_LOADING are public so outside code can name those columns. TIMESTAMP stays
	 * private and is reached through its accessors.
	 */
	@Column(type = Column.Type.String, name = "key", primaryKey = true)
	public static final Object KEY = new Object();

	@Column(type = Column.Type.Long, name = "timestamp")
	private static final Object TIMESTAMP = new Object();
	
	@Column(type = Column.Type.Boolean, name = "failedLoading")
	public static final Object FAILED_LOADING = new Object();
	
	public Boolean getFailedLoading() {
		return (Boolean) get(FAILED_LOADING);
	}
	
	public String getKey() {
		return (String) get(KEY);
	}
	
	public Long getTimestamp() {
		return (Long) get(TIMESTAMP);
	}
	
	public void setFailedLoading(Boolean failedLoading) {
		set(FAILED_LOADING, failedLoading);
	}
	
	public void setKey(String key) {
		set(KEY, key);
	}
	
	public void setTimestamp(Long timestamp) {
		set(TIMESTAMP, timestamp);
	}
}
