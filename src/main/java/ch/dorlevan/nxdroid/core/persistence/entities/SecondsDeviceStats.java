/*
 * Holds one per-timestamp row of device statistics, keyed by a Long timestamp, with CPU, battery
 * level and several sample counters. Accessors read and write values through the inherited get and
 * set under static Object keys annotated with their column names and types. Six getters replace a
 * null value with zero, so summing across rows needs no null checks. getBatteryLevel and
 * getTimestamp still return null when their column is null.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class SecondsDeviceStats extends Entity {
	@Column(primaryKey = true, name = "timestamp", type = Column.Type.Long)
	public static final Object TIMESTAMP = new Object();
	@Column(name = "cpu", type = Column.Type.Integer)
	public static final Object CPU = new Object();
	@Column(name = "cpu_samples", type = Column.Type.Long)
	public static final Object CPU_SAMPLES = new Object();

	@Column(name = "battery_level", type = Column.Type.Integer)
	public static final Object BATTERY_LEVEL = new Object();
	@Column(name = "rxlev_samples", type = Column.Type.Long)
	public static final Object RX_LEV_SAMPLES = new Object();
	@Column(name = "rscp_samples", type = Column.Type.Long)
	public static final Object RSCP_SAMPLES = new Object();
	@Column(name = "rsrp_samples", type = Column.Type.Long)
	public static final Object RSRP_SAMPLES = new Object();
	@Column(name = "no_service", type = Column.Type.Long)
	public static final Object NO_SERVICE = new Object();

	public Integer getBatteryLevel() {
		return (Integer) get(BATTERY_LEVEL);
	}

	public Integer getCpu() {
		// Returns 0 when the column is null. The conditional's Integer and int branches unify to
		// int, so a stored value is unboxed and boxed again on return.
		return get(CPU) != null ? (Integer) get(CPU) : 0;
	}

	public Long getCpuSamples() {
		// In this conditional, Long and the int literal 0 unify to primitive long, so a stored
		// value is unboxed and reboxed and null yields 0L. get is called twice, once for the check
		// and once for the value.
		return get(CPU_SAMPLES) != null ? (Long) get(CPU_SAMPLES) : 0;
	}

	public Long getNoServiceSamples() {
		return get(NO_SERVICE) != null ? (Long) get(NO_SERVICE) : 0;
	}

	public Long getRscpSamples() {
		return get(RSCP_SAMPLES) != null ? (Long) get(RSCP_SAMPLES) : 0;
	}

	public Long getRsrpSamples() {
		return get(RSRP_SAMPLES) != null ? (Long) get(RSRP_SAMPLES) : 0;
	}

	public Long getRxLevSamples() {
		return get(RX_LEV_SAMPLES) != null ? (Long) get(RX_LEV_SAMPLES) : 0;
	}

	public Long getTimestamp() {
		return (Long) get(TIMESTAMP);
	}

	public void setBatteryLevel(Integer battery_level) {
		set(BATTERY_LEVEL, battery_level);
	}

	public void setCpu(Integer cpu) {
		set(CPU, cpu);
	}

	public void setCpuSamples(Long cpuSamples) {
		set(CPU_SAMPLES, cpuSamples);
	}

	public void setNoServiceSamples(Long noService) {
		set(NO_SERVICE, noService);
	}

	public void setRscpSamples(Long rscp_samples) {
		set(RSCP_SAMPLES, rscp_samples);
	}

	public void setRsrpSamples(Long rsrp_samples) {
		set(RSRP_SAMPLES, rsrp_samples);
	}

	public void setRxLevSamples(Long rxlev_samples) {
		set(RX_LEV_SAMPLES, rxlev_samples);
	}

	public void setTimestamp(Long timestamp) {
		set(TIMESTAMP, timestamp);
	}
}
