package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

/**
 * Aggregates signal & CPU statistics over a one hour time window. In a given hour,
 * the device may switch between various RAT's (LTE, 3G, 2G, no service).
 */
public class HourlyDeviceStats extends Entity {

  /**
   * The timestamp alone is the primary key, so only one row can exist for a given hour value. The
   * other columns all describe that hour.
   */
  @Column(name = "timestamp", type = Column.Type.Long, primaryKey = true)
  public final static Object TIMESTAMP = new Object();

  // time spent in 2G (RX_LEV) signal
  @Column(name = "rxlev_seconds", type = Column.Type.Integer)
  public final static Object RX_LEV_SECONDS = new Object();

  // time spent in 3G (RSCP) signal
  @Column(name = "rscp_seconds", type = Column.Type.Integer)
  public final static Object RSCP_SECONDS = new Object();

  // time spent in LTE (RSRP) signal
  @Column(name = "rsrp_seconds", type = Column.Type.Integer)
  public final static Object RSRP_SECONDS = new Object();

  // time spent without service
  @Column(name = "noservice_seconds", type = Column.Type.Integer)
  public final static Object NOSERVICE_SECONDS = new Object();

  // aggregated CPU load
  @Column(name = "cpu", type = Column.Type.Integer)
  public final static Object CPU = new Object();

  // number of CPU samples
  @Column(name = "cpu_samples", type = Column.Type.Integer)
  public final static Object CPU_SAMPLES = new Object();

  @Column(name = "battery_level", type = Column.Type.Integer)
  public final static Object BATTERY_LEVEL = new Object();

  /**
   * Setters take boxed types, so a null argument is passed to set() unchanged.
   */
  public void setTimestamp(Long timestamp) {
    set(TIMESTAMP, timestamp);
  }

  public Long getTimestamp() {
    return get(TIMESTAMP);
  }

  /**
   * Each RAT has its own seconds counter. For example, an hour with 40 minutes on LTE and 20
   * without service holds rsrp_seconds 2400, noservice_seconds 1200 and 0 in the other two.
   */
  public void setRxLevSeconds(Integer rxLevSeconds) {
    set(RX_LEV_SECONDS, rxLevSeconds);
  }

  public Integer getRxLevSeconds() {
    return get(RX_LEV_SECONDS);
  }

  public void setRscpSeconds(Integer rscpSeconds) {
    set(RSCP_SECONDS, rscpSeconds);
  }

  public Integer getRscpSeconds() {
    return get(RSCP_SECONDS);
  }

  public void setRsrpSeconds(Integer rsrpSeconds) {
    set(RSRP_SECONDS, rsrpSeconds);
  }

  public Integer getRsrpSeconds() {
    return get(RSRP_SECONDS);
  }

  public void setNoServiceSeconds(Integer noServiceSeconds) {
    set(NOSERVICE_SECONDS, noServiceSeconds);
  }

  public Integer getNoServiceSeconds() {
    return get(NOSERVICE_SECONDS);
  }

  /**
   * CPU and CPU_SAMPLES are separate columns; nothing here combines them.
   */
  public void setCpu(Integer cpu) {
    set(CPU, cpu);
  }

  public Integer getCpu() {
    return get(CPU);
  }

  public void setCpuSamples(Integer cpuSamples) {
    set(CPU_SAMPLES, cpuSamples);
  }

  public Integer getCpuSamples() {
    return get(CPU_SAMPLES);
  }

  public void setBatteryLevel(Integer batteryLevel) {
    set(BATTERY_LEVEL, batteryLevel);
  }

  public Integer getBatteryLevel() {
    return get(BATTERY_LEVEL);
  }
}
