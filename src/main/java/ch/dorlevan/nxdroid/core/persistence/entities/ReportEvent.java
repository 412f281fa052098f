/*
 * Maps one report event to an Entity row. Its key is made of user id, report type and a timestamp
 * string. The row holds the device state at that moment: battery, CPU, storage, the app in use,
 * data settings and a read flag. Most accessors pass a public column token straight to the
 * inherited get or set. Only the type is converted, through ReportType wire values, and setType
 * swaps 0 for ReportType.DEFAULT before encoding.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.nxdroid.core.model.ReportType;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class ReportEvent extends Entity {
	
	/**
	 * user_id, type and timestamp are all primaryKey columns. So one user can have several events
	 * with the same timestamp if their types differ.
	 */
	@Column(name = "user_id", type = Column.Type.String, primaryKey = true)
	public final static Object USER_ID = new Object();
	
	@Column(name = "type", type = Column.Type.Integer, primaryKey = true)
	public final static Object TYPE = new Object();
	
	/**
	 * The timestamp here is a String column, while the timestamp in HourlyDeviceStats is a Long.
	 */
	@Column(name = "timestamp", type = Column.Type.String, primaryKey = true)
	public final static Object TIMESTAMP = new Object();
	
	@Column(name = "battery_level", type = Column.Type.Integer)
	public final static Object BATTERY_LEVEL = new Object();
	
	@Column(name = "cpu", type = Column.Type.Integer)
	public final static Object CPU = new Object();
	
	@Column(name = "used_app", type = Column.Type.String)
	public final static Object USED_APP = new Object();
	
	@Column(name = "init_battery", type = Column.Type.Integer)
	public final static Object INIT_BATTERY = new Object();
	
	@Column(name = "drainage_period", type = Column.Type.Integer)
	public final static Object DRAINAGE_PERIOD = new Object();
	
	@Column(name = "uptime_millis", type = Column.Type.Long)
	public final static Object UPTIME_MILLIS = new Object();
	
	/**
	 * data_enabled and read are Boolean columns, so their accessors use the Boolean wrapper, not
	 * the primitive boolean.
	 */
	@Column(name = "data_enabled", type = Column.Type.Boolean)
	public final static Object DATA_ENABLED = new Object();
	
	@Column(name = "pdp_cause", type = Column.Type.String)
	public final static Object PDP_CAUSE = new Object();
	
	@Column(name = "read", type = Column.Type.Boolean)
	public final static Object READ = new Object();
	
	@Column(name = "free_storage", type = Column.Type.Long)
	public final static Object FREE_STORAGE = new Object();
	
	@Column(name = "total_storage", type = Column.Type.Long)
	public final static Object TOTAL_STORAGE = new Object();
	
	@Column(name = "data_consumed", type = Column.Type.Long)
	public final static Object DATA_CONSUMED = new Object();
	
	@Column(name = "apn", type = Column.Type.String)
	public final static Object APN = new Object();
	
	@Column(name = "data_plan", type = Column.Type.Long)
	public final static Object DATA_PLAN = new Object();
	
	public String getAPN() {
		return get(APN);
	}
	
	public Integer getBatteryLevel() {
		return get(BATTERY_LEVEL);
	}
	
	public Integer getCpu() {
		return get(CPU);
	}
	
	public Long getDataConsumed() {
		return get(DATA_CONSUMED);
	}
	
	public Boolean getDataEnabled() {
		return get(DATA_ENABLED);
	}
	
	public Long getDataPlan() {
		return get(DATA_PLAN);
	}
	
	public Integer getDrainagePeriod() {
		return get(DRAINAGE_PERIOD);
	}
	
	public Long getFreeStorage() {
		return get(FREE_STORAGE);
	}
	
	public Integer getInitBattery() {
		return get(INIT_BATTERY);
	}
	
	public String getPdpCause() {
		return get(PDP_CAUSE);
	}
	
	public String getTimestamp() {
		return get(TIMESTAMP);
	}
	
	public Long getTotalStorage() {
		return get(TOTAL_STORAGE);
	}
	
	public int getType() {
		// The stored Integer is cast and decoded by ReportType.fromWireValue into the int report
		// type that callers compare against.
		return ReportType.fromWireValue((Integer) get(TYPE));
	}
	
	public Long getUptimeMillis() {
		return get(UPTIME_MILLIS);
	}
	
	public String getUsedApp() {
		return get(USED_APP);
	}
	
	public String getUserId() {
		return get(USER_ID);
	}
	
	/**
	 * isRead returns the wrapper Boolean, so callers must handle a missing value before unboxing
	 * it.
	 */
	public Boolean isRead() {
		return get(READ);
	}
	
	public void setAPN(String apn) {
		set(APN, apn);
	}
	
	public void setBatteryLevel(Integer batteryLevel) {
		set(BATTERY_LEVEL, batteryLevel);
	}
	
	public void setCpu(Integer cpu) {
		set(CPU, cpu);
	}
	
	public void setDataConsumed(Long dataConsumed) {
		set(DATA_CONSUMED, dataConsumed);
	}
	
	public void setDataEnabled(Boolean dataEnabled) {
		set(DATA_ENABLED, dataEnabled);
	}
	
	public void setDataPlan(Long dataPlan) {
		set(DATA_PLAN, dataPlan);
	}
	
	public void setDrainagePeriod(Integer drainagePeriod) {
		set(DRAINAGE_PERIOD, drainagePeriod);
	}
	
	public void setFreeStorage(Long freeStorage) {
		set(FREE_STORAGE, freeStorage);
	}
	
	public void setInitBattery(Integer initBattery) {
		set(INIT_BATTERY, initBattery);
	}
	
	public void setPdpCause(String pdpCause) {
		set(PDP_CAUSE, pdpCause);
	}
	
	public void setRead(Boolean read) {
		set(READ, read);
	}
	
	public void setTimestamp(String timestamp) {
		set(TIMESTAMP, timestamp);
	}
	
	public void setTotalStorage(Long totalStorage) {
		set(TOTAL_STORAGE, totalStorage);
	}
	
	public void setType(int type) {
		set(TYPE, type == 0 ? ReportType.toWireValue(ReportType.DEFAULT) : ReportType.toWireValue(type));
	}
	
	public void setUptimeMillis(Long uptimeMillis) {
		set(UPTIME_MILLIS, uptimeMillis);
	}
	
	public void setUsedApp(String usedApp) {
		set(USED_APP, usedApp);
	}
	
	public void setUserId(String userId) {
		set(USER_ID, userId);
	}
}
