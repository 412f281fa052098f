/*
 * Holds one device sample row keyed only by its Long timestamp, with a CPU value, a CPU sample
 * count, battery level and per-signal-type second counts. All values are Integers read and written
 * through the inherited get and set with plain casts and no conversion.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class DeviceStats extends Entity {

	/**
	 * The sole primary key, so two samples with the same timestamp share one key.
	 */
	@Column(name = "timestamp", type = Type.Long, primaryKey = true)
	public static final Object TIMESTAMP = new Object();
	@Column(name = "cpu_samples", type = Type.Integer)
	public static final Object CPU_SAMPLES = new Object();
	@Column(name = "cpu", type = Type.Integer)
	public static final Object CPU = new Object();
	@Column(name = "battery_level", type = Type.Integer)
	public static final Object BATTERY_LEVEL = new Object();
	/**
	 * This column and the rscp, rsrp and noservice columns each hold whole seconds as Integer,
	 * with no fractional part.
	 */
	@Column(name = "rxlev_seconds", type = Type.Integer)
	public static final Object RX_LEV_SECONDS = new Object();
	@Column(name = "rscp_seconds", type = Type.Integer)
	public static final Object RSCP_SECONDS = new Object();
	@Column(name = "rsrp_seconds", type = Type.Integer)
	public static final Object RSRP_SECONDS = new Object();
	@Column(name = "noservice_seconds", type = Type.Integer)
	public static final Object NOSERVICE_SECONDS = new Object();
	
	public Integer getBatteryLevel() {
		return (Integer) get(BATTERY_LEVEL);
	}
	public Integer getCpu() {
		return (Integer) get(CPU);
	}
	public Integer getCpuSamples() {
		return (Integer) get(CPU_SAMPLES);
	}
	public Integer getNoServiceSeconds() {
		return (Integer) get(NOSERVICE_SECONDS);
	}
	public Integer getRscpSeconds() {
		return (Integer) get(RSCP_SECONDS);
	}
	public Integer getRsrpSeconds() {
		return (Integer) get(RSRP_SECONDS);
	}
	public Integer getRxLevSeconds() {
		return (Integer) get(RX_LEV_SECONDS);
	}
	/**
	 * Returns the key value as Long, matching the Type.Long column.
	 */
	public Long getTimestamp() {
		return (Long) get(TIMESTAMP);
	}
	public void setBatteryLevel(Integer battery) {
		set(BATTERY_LEVEL, battery);
	}
	/**
	 * This setter is spelled setCPUSamples while the getter is getCpuSamples; both use
	 * CPU_SAMPLES.
	 */
	public void setCPUSamples(Integer cpusamples) {
		set(CPU_SAMPLES, cpusamples);
	}
	public void setCpu(Integer cpu) {
		set(CPU, cpu);
	}
	public void setNoServiceSeconds(Integer noservice){
		set(NOSERVICE_SECONDS, noservice);
	}
	public void setRscpSeconds(Integer rscp){
		set(RSCP_SECONDS, rscp);
	}
	public void setRsrpSeconds(Integer rsrp){
		set(RSRP_SECONDS, rsrp);
	}
	public void setRxLevSeconds(Integer rxLevSeconds) {
		set(RX_LEV_SECONDS, rxLevSeconds);
	}
	public void setTimestamp(Long timestamp){
		set(TIMESTAMP, timestamp);
	}
	
}
