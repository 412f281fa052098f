/*
 * Maps one logged event to a table row. Every column is identified by an annotated static key
 * object that the getters and setters pass to the inherited get and set. The row is keyed by the
 * pair milisecs_elapsed and session_id. fillParameters copies the radio, device and speed readings
 * from an EventParameters, while name and trackParams have their own setters. setId then picks a
 * free elapsed value for the session and saves the row through the given Dao, so the other columns
 * should be set before it is called. The radio technology is stored as an integer code and
 * converted on every read and write.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.nxdroid.core.events.EventParameters;
import ch.dorlevan.nxdroid.core.model.RadioAccessTechnology;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Dao;
import ch.dorlevan.persistence.Entity;

public class LogEvents extends Entity {

	/**
	 * Together with session_id this forms the composite primary key. setId keeps that key unique
	 * by probing upward from a starting value until no stored row uses it.
	 */
	@Column(primaryKey = true, name = "milisecs_elapsed", type = Column.Type.Integer)
	public static final Object MILISECS_ELAPSED = new Object();
	@Column(primaryKey = true, name = "session_id", type = Column.Type.Integer)
	public static final Object SESSION_ID = new Object();

	@Column(name = "name", type = Column.Type.String)
	public static final Object NAME = new Object();
	@Column(name = "params", type = Column.Type.String)
	public static final Object PARAMS = new Object();
	@Column(name = "trackParams", type = Column.Type.String)
	public static final Object TRACK_PARAMS = new Object();
	@Column(name = "user_activity", type = Column.Type.Boolean)
	public static final Object USER_ACTIVITY = new Object();
	@Column(name = "rat", type = Column.Type.Integer)
	public static final Object RAT = new Object();
	@Column(name = "lac", type = Column.Type.Integer)
	public static final Object LAC = new Object();
	@Column(name = "cell_id", type = Column.Type.Integer)
	public static final Object CELL_ID = new Object();
	@Column(name = "rxlev", type = Column.Type.Integer)
	public static final Object RXLEV = new Object();
	@Column(name = "rscp", type = Column.Type.Integer)
	public static final Object RSCP = new Object();
	@Column(name = "rsrp", type = Column.Type.Integer)
	public static final Object RSRP = new Object();
	@Column(name = "ecio", type = Column.Type.Integer)
	public static final Object ECIO = new Object();
	@Column(name = "traffic", type = Column.Type.Long)
	public static final Object TRAFFIC = new Object();
	@Column(name = "battery_level", type = Column.Type.Integer)
	public static final Object BATTERY_LEVEL = new Object();
	@Column(name = "ac_power", type = Column.Type.Boolean)
	public static final Object AC_POWER = new Object();
	@Column(name = "ram", type = Column.Type.Integer)
	public static final Object RAM = new Object();
	@Column(name = "cpu", type = Column.Type.Integer)
	public static final Object CPU = new Object();
	@Column(name = "foreground_process", type = Column.Type.String)
	public static final Object FOREGROUND_PROCESS = new Object();
	@Column(name = "speed", type = Column.Type.Double)
	public static final Object SPEED = new Object();

	/**
	 * Unlike the other column keys this one is private, so it is reached only through
	 * setReceivedMillis, getReceivedMillis and saveTime.
	 */
	@Column(name = "receivedTimeMillis", type = Column.Type.Long)
	private static final Object RECEIVED_MILLIS = new Object();

	public void setReceivedMillis(Long receivedMillis) {
		this.set(RECEIVED_MILLIS, receivedMillis);
	}

	public Long getReceivedMillis() {
		return this.get(RECEIVED_MILLIS);
	}

	public Boolean getAcPower() {
		return this.get(AC_POWER);
	}

	public Integer getBatteryLevel() {
		return this.get(BATTERY_LEVEL);
	}

	public Integer getCellId() {
		return this.get(CELL_ID);
	}

	public Integer getCpu() {
		return this.get(CPU);
	}

	public Integer getEcio() {
		return this.get(ECIO);
	}

	public String getForegroundProcess() {
		return this.get(FOREGROUND_PROCESS);
	}

	public Integer getLac() {
		return this.get(LAC);
	}

	public Integer getMilisecsElapsed() {
		return this.get(MILISECS_ELAPSED);
	}

	public String getName() {
		return this.get(NAME);
	}

	public String getParams() {
		return this.get(PARAMS);
	}

	public Integer getRam() {
		return this.get(RAM);
	}

	/**
	 * Reads the stored integer code and maps it back through RadioAccessTechnology.fromCode.
	 * setRat writes the matching code with toCode, so both directions must use the same mapping.
	 */
	public RadioAccessTechnology getRat() {
		return RadioAccessTechnology.fromCode(this.<Integer> get(RAT));
	}

	public Integer getRscp() {
		return this.get(RSCP);
	}

	public Integer getRsrp() {
		return this.get(RSRP);
	}

	public Integer getRxLev() {
		return this.get(RXLEV);
	}

	public Integer getSessionId() {
		return this.get(SESSION_ID);
	}

	public Double getSpeed() {
		return this.get(SPEED);
	}

	public String getTrackParams() {
		return this.get(TRACK_PARAMS);
	}

	public Long getTraffic() {
		return this.get(TRAFFIC);
	}

	public Boolean getUserActivity() {
		return this.get(USER_ACTIVITY);
	}

	/**
	 * Before storing receivedMillis, this throws NullPointerException if milisecs_elapsed has not
	 * been set yet. It throws NumberFormatException if timestamp is null or not a decimal long. In
	 * either case receivedTimeMillis stays unchanged.
	 */
	public void saveTime(String timestamp, long receivedMillis, String what) {
		getMilisecsElapsed().longValue();
		Long.valueOf(timestamp).longValue();

		setReceivedMillis(receivedMillis);
	}

	public void setAcPower(Boolean acPower) {
		this.set(AC_POWER, acPower);
	}

	public void setBatteryLevel(Integer batteryLevel) {
		this.set(BATTERY_LEVEL, batteryLevel);
	}

	public void setCellId(Integer cellId) {
		this.set(CELL_ID, cellId);
	}

	public void setCpu(Integer cpu) {
		this.set(CPU, cpu);
	}

	public void setEcio(Integer ecio) {
		this.set(ECIO, ecio);
	}

	public void setForegroundProcess(String foregroundProcess) {
		this.set(FOREGROUND_PROCESS, foregroundProcess);
	}

	/**
	 * Assigns the session, chooses the starting elapsed value and saves the row under the first
	 * free key. If params is non-null and is neither user activity nor paused, its timing's
	 * elapsed replaces the caller's value, cast to int. Otherwise the argument is used as given.
	 * It must then be non-null, because it is unboxed at the increment in the loop.
	 */
	public void setId(Dao<LogEvents> eventsDAO, Integer sessionId, Integer elapsed,
			EventParameters params) {

		this.set(SESSION_ID, sessionId);
		if (params != null) {
			// Paused or user-triggered events keep the elapsed value passed by the caller. All
			// other events take their position from the timing carried in params.
			if (!params.isUserActivity() && !params.isPaused()) {
				elapsed = (int) params.getTiming().elapsed;
			}
		}
		// Example: elapsed starts at 1200 and this session already has rows at 1200 and 1201. The
		// loop probes 1200, 1201 and 1202, saves at 1202 and leaves milisecs_elapsed at 1202 on
		// this entity. The lookup uses this entity's current key columns, which is why SESSION_ID
		// is set before the loop.
		while (true) {
			// the primary key (session, elapsed) must be unique, so look for a
			// free elapsed value
			this.set(MILISECS_ELAPSED, elapsed++);
			LogEvents first = eventsDAO.getByPrimaryKey(this);
			if (first == null) {
				// no record under this key yet
				eventsDAO.save(this);
				break;
			}
			// otherwise try again with the next value
		}
	}

	public void setLac(Integer lac) {
		this.set(LAC, lac);
	}

	public void setName(String name) {
		this.set(NAME, name);
	}

	public void setParams(String params) {
		this.set(PARAMS, params);
	}

	public void setRam(Integer ram) {
		this.set(RAM, ram);
	}

	public void setRat(RadioAccessTechnology rat) {
		this.set(RAT, RadioAccessTechnology.toCode(rat));
	}

	public void setRscp(Integer rscp) {
		this.set(RSCP, rscp);
	}

	public void setRsrp(Integer rsrp) {
		this.set(RSRP, rsrp);
	}

	public void setRxLev(Integer rxLev) {
		this.set(RXLEV, rxLev);
	}

	public void setSessionId(Integer sessionId) {
		this.set(SESSION_ID, sessionId);
	}

	public void setSpeed(Double speed) {
		this.set(SPEED, speed);
	}

	public void setTrackParams(String trackParams) {
		this.set(TRACK_PARAMS, trackParams);
	}

	public void setTraffic(Long traffic) {
		this.set(TRAFFIC, traffic);
	}

	public void setUserActivity(Boolean userActivity) {
		this.set(USER_ACTIVITY, userActivity);
	}

	/**
	 * Requires a non-null params, since the first statement calls params.getParams(). Only params,
	 * user_activity and the measurement columns are copied. Session, elapsed, name, trackParams
	 * and received time are left as they were.
	 */
	public void fillParameters(EventParameters params) {

		this.setParams(params.getParams());
		this.setUserActivity(params.isUserActivity());
		// Goes through setRat so the technology is stored as its integer code rather than the enum
		// itself.
		this.setRat(params.rat);
		this.setLac(params.lac);
		this.setCellId(params.cellId);
		this.setRxLev(params.rxLev);
		this.setRscp(params.rscp);
		this.setRsrp(params.rsrp);
		this.setEcio(params.ecio);
		this.setTraffic(params.traffic);
		this.setBatteryLevel(params.batteryLevel);
		this.setAcPower(params.acPower);
		this.setRam(params.ram);
		this.setCpu(params.cpu);
		this.setForegroundProcess(params.foregroundProcess);
		this.setSpeed(params.speed);

	}
}
