/*
 * Describes one stored row of per-location summary data as an Entity. Each annotated static field
 * is a column token that carries its stored name and type, and each accessor passes that token to
 * the inherited get or set. The row is identified by the String column "key". The other columns
 * hold Integer counts and Long totals, grouped by radio generation, traffic mode, call direction
 * and event kind. The accessors add no logic of their own, so any storage, defaulting or
 * conversion happens in Entity. When adding or changing a column, keep the getter type, setter
 * type and declared Type in step.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class LogLocationSummary extends Entity {
	
	public static final int DATE_KEY = 0;
	public static final int MCC_KEY = 1;
	public static final int MNC_KEY = 2;
	public static final int PRECISION_KEY = 3;
	public static final int LATITUDE_KEY = 4;
	public static final int LONGITUDE_KEY = 5;
	public static final int PART_KEY = 6;
	
	//location key
	@Column(primaryKey = true, name="key", type=Type.String)
	public static final Object KEY = new Object();
	
	/**
	 * Only KEY above is declared primaryKey=true. PART is an ordinary Integer column and is not
	 * part of that declared key.
	 */
	@Column(name="part", type=Type.Integer)
	public static final Object PART = new Object();
	
	//M2G Drive Test Mode
	@Column(name="sec2g", type=Type.Integer)
	public static final Object SEC_2G = new Object();
	/**
	 * Each token is its own new Object with no data, so tokens differ only by identity and the
	 * annotation alone carries the column name and type. The stored names here are camelCase while
	 * later groups use snake_case, so copy the name string exactly rather than deriving it from
	 * the field name.
	 */
	@Column(name="totalRxLevLinear", type=Type.Long)
	public static final Object TOTAL_RXLEV_LINEAR = new Object();
	/**
	 * The generation groups repeat one shape: an Integer column followed by a linear total and a
	 * dB total. Both totals are Long, which holds values beyond the Integer range.
	 */
	@Column(name="totalRxLevDb", type=Type.Long)
	public static final Object TOTAL_RXLEV_DB = new Object();
	
	
	//M3G Drive Test Mode
	@Column(name="sec3g", type=Type.Integer)
	public static final Object SEC_3G = new Object();
	/**
	 * Same three-column shape as the 2G group, with RSCP in place of RxLev: Integer column sec3g,
	 * then Long linear and dB totals.
	 */
	@Column(name="totalRscpLinear", type=Type.Long)
	public static final Object TOTAL_RSCP_LINEAR = new Object();
	@Column(name="totalRscpDb", type=Type.Long)
	public static final Object TOTAL_RSCP_DB = new Object();
	
	//M4G Drive Test Mode
	@Column(name="sec4g", type=Type.Integer)
	public static final Object SEC_4G = new Object();
	/**
	 * Same shape again for 4G, with RSRP totals.
	 */
	@Column(name="totalRsrpLinear", type=Type.Long)
	public static final Object TOTAL_RSRP_LINEAR = new Object();
	@Column(name="totalRsrpDb", type=Type.Long)
	public static final Object TOTAL_RSRP_DB = new Object();
	
	//M2G Traffic Test Mode
	@Column(name="sec2gTraffic", type=Type.Integer)
	public static final Object SEC_2G_TRAFFIC = new Object();
	/**
	 * Each traffic group keeps an Integer column plus separate Long up and down totals. The
	 * matching getters and setters below return and take Long, in line with Type.Long.
	 */
	@Column(name="ipUp2g", type=Type.Long)
	public static final Object IP_UP_2G = new Object();
	@Column(name="ipDown2g", type=Type.Long)
	public static final Object IP_DOWN_2G = new Object();
	
	//M3G Traffic Test Mode
	@Column(name="sec3gTraffic", type=Type.Integer)
	public static final Object SEC_3G_TRAFFIC = new Object();
	@Column(name="ipUp3g", type=Type.Long)
	public static final Object IP_UP_3G = new Object();
	@Column(name="ipDown3g", type=Type.Long)
	public static final Object IP_DOWN_3G = new Object();
	
	//M4G Traffic Test Mode
	@Column(name="sec4gTraffic", type=Type.Integer)
	public static final Object SEC_4G_TRAFFIC = new Object();
	@Column(name="ipUp4g", type=Type.Long)
	public static final Object IP_UP_4G = new Object();
	@Column(name="ipDown4g", type=Type.Long)
	public static final Object IP_DOWN_4G = new Object();
	
	//M2G Traffic Activity Mode
	@Column(name="sec2g_traffic_activity", type=Type.Integer)
	public static final Object SEC_2G_TRAFFIC_ACTIVITY = new Object();
	/**
	 * Activity groups carry only a down total and no up total, unlike the traffic groups above.
	 * The field names use a lowercase g (TOTAL_2g_...) and must be referenced exactly as spelled.
	 */
	@Column(name="total2g_trafficDown_activity", type=Type.Long)
	public static final Object TOTAL_2g_TRAFFIC_DOWN_ACTIVITY = new Object();
	
	//M3G Traffic Activity Mode
	@Column(name="sec3g_traffic_activity", type=Type.Integer)
	public static final Object SEC_3G_TRAFFIC_ACTIVITY = new Object();
	@Column(name="total3g_trafficDown_activity", type=Type.Long)
	public static final Object TOTAL_3g_TRAFFIC_DOWN_ACTIVITY = new Object();
	
	//M4G Traffic Activity Mode
	@Column(name="sec4g_traffic_activity", type=Type.Integer)
	public static final Object SEC_4G_TRAFFIC_ACTIVITY = new Object();
	@Column(name="total4g_trafficDown_activity", type=Type.Long)
	public static final Object TOTAL_4g_TRAFFIC_DOWN_ACTIVITY = new Object();
	
	//Eventi e Eventi Misurati
	@Column(name="located_events", type=Type.Integer)
	public static final Object LOCATED_EVENTS = new Object();
	/**
	 * Each event and call count has a _precise companion column of the same Integer type, and each
	 * companion has its own getter and setter below.
	 */
	@Column(name="located_events_precise", type=Type.Integer)
	public static final Object LOCATED_EVENTS_PRECISE = new Object();
	
	/**
	 * User events follow the same pair of count and precise count as located events.
	 */
	@Column(name="user_events", type=Type.Integer)
	public static final Object USER_EVENTS = new Object();
	@Column(name="user_events_precise", type=Type.Integer)
	public static final Object USER_EVENTS_PRECISE = new Object();
	
	//Calls Started MOC
	@Column(name="calls_started_moc", type=Type.Integer)
	public static final Object CALLS_STARTED_MOC = new Object();
	/**
	 * In the started-call groups the column name puts precise before the direction
	 * (calls_started_precise_moc, calls_started_ok_precise_moc), while the field names put PRECISE
	 * last.
	 */
	@Column(name="calls_started_precise_moc", type=Type.Integer)
	public static final Object CALLS_STARTED_MOC_PRECISE = new Object();
	@Column(name="calls_started_ok_moc", type=Type.Integer)
	public static final Object CALLS_STARTED_OK_MOC = new Object();
	@Column(name="calls_started_ok_precise_moc", type=Type.Integer)
	public static final Object CALLS_STARTED_OK_MOC_PRECISE = new Object();
	
	//Calls Started MTC
	@Column(name="calls_started_mtc", type=Type.Integer)
	public static final Object CALLS_STARTED_MTC = new Object();
	@Column(name="calls_started_precise_mtc", type=Type.Integer)
	public static final Object CALLS_STARTED_MTC_PRECISE = new Object();
	@Column(name="calls_started_ok_mtc", type=Type.Integer)
	public static final Object CALLS_STARTED_OK_MTC = new Object();
	@Column(name="calls_started_ok_precise_mtc", type=Type.Integer)
	public static final Object CALLS_STARTED_OK_MTC_PRECISE = new Object();
	
	//Call Ended MOC
	@Column(name="calls_ended_moc", type=Type.Integer)
	public static final Object CALLS_ENDED_MOC = new Object();
	/**
	 * In the ended-call groups precise comes last in the column name (calls_ended_moc_precise),
	 * the reverse of the started groups. One pattern cannot build the names for both groups.
	 */
	@Column(name="calls_ended_moc_precise", type=Type.Integer)
	public static final Object CALLS_ENDED_MOC_PRECISE = new Object();
	@Column(name="calls_ended_ok_moc", type=Type.Integer)
	public static final Object CALLS_ENDED_OK_MOC = new Object();
	@Column(name="calls_ended_ok_moc_precise", type=Type.Integer)
	public static final Object CALLS_ENDED_OK_MOC_PRECISE = new Object();
	
	//Call Ended MTC
	@Column(name="calls_ended_mtc", type=Type.Integer)
	public static final Object CALLS_ENDED_MTC = new Object();
	@Column(name="calls_ended_mtc_precise", type=Type.Integer)
	public static final Object CALLS_ENDED_MTC_PRECISE = new Object();
	@Column(name="calls_ended_ok_mtc", type=Type.Integer)
	public static final Object CALLS_ENDED_OK_MTC = new Object();
	@Column(name="calls_ended_ok_mtc_precise", type=Type.Integer)
	public static final Object CALLS_ENDED_OK_MTC_PRECISE = new Object();
	
	//Total Call Setup
	@Column(name="total_call_setup", type=Type.Integer)
	public static final Object TOTAL_CALL_SETUP = new Object();
	/**
	 * Total call setup keeps the same count and precise pair, with no direction split.
	 */
	@Column(name="total_call_setup_precise", type=Type.Integer)
	public static final Object TOTAL_CALL_SETUP_PRECISE = new Object();
	
	/**
	 * Throughput keeps a Long running total next to an Integer task count held in its own column.
	 */
	@Column(name="total_throughput_down", type=Type.Long)
	public static final Object TOTAL_THROUGHPUT_DOWN = new Object();
	@Column(name="throughput_down_tasks", type=Type.Integer)
	public static final Object THROUGHPUT_DOWN_TASKS = new Object();
	
	//M3G ECIO
	@Column(name="sec3g_ecio", type=Type.Integer)
	public static final Object SEC_3G_ECIO = new Object();
	/**
	 * The EcIo group has only a linear total and no dB column, unlike the RSCP group.
	 */
	@Column(name="total_ecio_linear", type=Type.Long)
	public static final Object TOTAL_ECIO_LINEAR = new Object();
	
	//M4G RSRQ
	@Column(name="sec4g_rsrq", type=Type.Integer)
	public static final Object SEC_4G_RSRQ = new Object();
	/**
	 * The RSRQ group likewise has only a linear total and no dB column.
	 */
	@Column(name="total_rsrq_linear", type=Type.Long)
	public static final Object TOTAL_RSRQ_LINEAR = new Object();
	

	/**
	 * Every getter below returns get(token) unchanged and converts nothing itself. The declared
	 * return type matches the column's Type, so a type change needs the annotation, getter and
	 * setter changed together. Results are boxed: unboxing one into a primitive throws
	 * NullPointerException if get yields null.
	 */
	public Integer getCallsEndedMOC() {
		return get(CALLS_ENDED_MOC);
	}

	public Integer getCallsEndedMOCPrecise() {
		return get(CALLS_ENDED_MOC_PRECISE);
	}

	public Integer getCallsEndedMTC() {
		return get(CALLS_ENDED_MTC);
	}
	
	public Integer getCallsEndedMTCPrecise() {
		return get(CALLS_ENDED_MTC_PRECISE);
	}
	
	public Integer getCallsEndedOkMOC() {
		return get(CALLS_ENDED_OK_MOC);
	}
	
	public Integer getCallsEndedOkMOCPrecise() {
		return get(CALLS_ENDED_OK_MOC_PRECISE);
	}
	
	public Integer getCallsEndedOkMTC() {
		return get(CALLS_ENDED_OK_MTC);
	}
	
	public Integer getCallsEndedOkMTCPrecise() {
		return get(CALLS_ENDED_OK_MTC_PRECISE);
	}
	
	public Integer getCallsStartedMOC() {
		return get(CALLS_STARTED_MOC);
	}
	
	public Integer getCallsStartedMOCPrecise() {
		return get(CALLS_STARTED_MOC_PRECISE);
	}
	
	public Integer getCallsStartedMTC() {
		return get(CALLS_STARTED_MTC);
	}
	
	public Integer getCallsStartedMTCPrecise() {
		return get(CALLS_STARTED_MTC_PRECISE);
	}
	
	public Integer getCallsStartedOkMOC() {
		return get(CALLS_STARTED_OK_MOC);
	}

	public Integer getCallsStartedOkMOCPrecise() {
		return get(CALLS_STARTED_OK_MOC_PRECISE);
	}

	public Integer getCallsStartedOkMTC() {
		return get(CALLS_STARTED_OK_MTC);
	}
	
	public Integer getCallsStartedOkMTCPrecise() {
		return get(CALLS_STARTED_OK_MTC_PRECISE);
	}

	/**
	 * The IP up and down getters are typed Long, in line with Type.Long on their columns.
	 */
	public Long getIpDown2g() {
		return get(IP_DOWN_2G);
	}

	public Long getIpDown3g() {
		return get(IP_DOWN_3G);
	}

	public Long getIpDown4g() {
		return get(IP_DOWN_4G);
	}
	
	public Long getIpUp2g() {
		return get(IP_UP_2G);
	}
	
	public Long getIpUp3g() {
		return get(IP_UP_3G);
	}
	
	public Long getIpUp4g() {
		return get(IP_UP_4G);
	}
	
	/**
	 * Returns the primary key value as a String, matching Type.String on KEY.
	 */
	public String getKey() {
		return get(KEY);
	}
	
	public Integer getLocatedEvents() {
		return get(LOCATED_EVENTS);
	}
	
	public Integer getLocatedEventsPrecise() {
		return get(LOCATED_EVENTS_PRECISE);
	}
	
	/**
	 * Reads the part column, which is held apart from the key and is not returned by getKey.
	 */
	public Integer getPart() {
		return get(PART);
	}

	public Integer getSec2g() {
		return get(SEC_2G);
	}

	public Integer getSec2gTraffic() {
		return get(SEC_2G_TRAFFIC);
	}

	public Integer getSec2gTrafficActivity() {
		return get(SEC_2G_TRAFFIC_ACTIVITY);
	}

	public Integer getSec3g() {
		return get(SEC_3G);
	}

	/**
	 * Returns the Integer column of the EcIo group. Its only total is read through
	 * getTotalEcIoLinear.
	 */
	public Integer getSec3gEcIo() {
		return get(SEC_3G_ECIO);
	}

	public Integer getSec3gTraffic() {
		return get(SEC_3G_TRAFFIC);
	}

	public Integer getSec3gTrafficActivity() {
		return get(SEC_3G_TRAFFIC_ACTIVITY);
	}

	public Integer getSec4g() {
		return get(SEC_4G);
	}
	
	public Integer getSec4gRsrq() {
		return get(SEC_4G_RSRQ);
	}

	public Integer getSec4gTraffic() {
		return get(SEC_4G_TRAFFIC);
	}

	public Integer getSec4gTrafficActivity() {
		return get(SEC_4G_TRAFFIC_ACTIVITY);
	}

	/**
	 * Returns the Integer task count kept alongside the Long total read by getTotalThroughputDown.
	 */
	public Integer getThroughputDownTasks() {
		return get(THROUGHPUT_DOWN_TASKS);
	}

	public Long getTotal2gTrafficDownActivity() {
		return get(TOTAL_2g_TRAFFIC_DOWN_ACTIVITY);
	}

	public Long getTotal3gTrafficDownActivity() {
		return get(TOTAL_3g_TRAFFIC_DOWN_ACTIVITY);
	}

	public Long getTotal4gTrafficDownActivity() {
		return get(TOTAL_4g_TRAFFIC_DOWN_ACTIVITY);
	}

	public Integer getTotalCallSetup() {
		return get(TOTAL_CALL_SETUP);
	}

	public Integer getTotalCallSetupPrecise() {
		return get(TOTAL_CALL_SETUP_PRECISE);
	}

	/**
	 * The EcIo and RSRQ groups have only linear totals, so there are no Db getters for them.
	 */
	public Long getTotalEcIoLinear() {
		return get(TOTAL_ECIO_LINEAR);
	}

	public Long getTotalRscpDb() {
		return get(TOTAL_RSCP_DB);
	}

	public Long getTotalRscpLinear() {
		return get(TOTAL_RSCP_LINEAR);
	}

	public Long getTotalRsrpDb() {
		return get(TOTAL_RSRP_DB);
	}

	public Long getTotalRsrpLinear() {
		return get(TOTAL_RSRP_LINEAR);
	}
	
	public Long getTotalRsrqLinear() {
		return get(TOTAL_RSRQ_LINEAR);
	}

	public Long getTotalRxLevDb() {
		return get(TOTAL_RXLEV_DB);
	}

	public Long getTotalRxLevLinear() {
		return get(TOTAL_RXLEV_LINEAR);
	}

	public Long getTotalThroughputDown() {
		return get(TOTAL_THROUGHPUT_DOWN);
	}

	public Integer getUserEvents() {
		return get(USER_EVENTS);
	}

	public Integer getUserEventsPrecise() {
		return get(USER_EVENTS_PRECISE);
	}

	/**
	 * Every setter below hands its value and token to the inherited set and does nothing else. The
	 * parameters are boxed types, so a null argument compiles and is passed straight through to
	 * set.
	 */
	public void setCallsEndedMOC(Integer callsEndedMOC) {
		set(CALLS_ENDED_MOC, callsEndedMOC);
	}

	public void setCallsEndedMOCPrecise(Integer callsEndedMOCPrecise) {
		set(CALLS_ENDED_MOC_PRECISE, callsEndedMOCPrecise);
	}

	public void setCallsEndedMTC(Integer callsEndedMTC) {
		set(CALLS_ENDED_MTC, callsEndedMTC);
	}

	public void setCallsEndedMTCPrecise(Integer callsEndedMTCPrecise) {
		set(CALLS_ENDED_MTC_PRECISE, callsEndedMTCPrecise);
	}

	public void setCallsEndedOkMOC(Integer callsEndedOkMOC) {
		set(CALLS_ENDED_OK_MOC, callsEndedOkMOC);
	}

	public void setCallsEndedOkMOCPrecise(Integer callsEndedOkMOCPrecise) {
		set(CALLS_ENDED_OK_MOC_PRECISE, callsEndedOkMOCPrecise);
	}

	public void setCallsEndedOkMTC(Integer callsEndedOkMTC) {
		set(CALLS_ENDED_OK_MTC, callsEndedOkMTC);
	}

	public void setCallsEndedOkMTCPrecise(Integer callsEndedOkMTCPrecise) {
		set(CALLS_ENDED_OK_MTC_PRECISE, callsEndedOkMTCPrecise);
	}

	public void setCallsStartedMOC(Integer callsStartedMOC) {
		set(CALLS_STARTED_MOC, callsStartedMOC);
	}

	public void setCallsStartedMOCPrecise(Integer callsStartedMOCPrecise) {
		set(CALLS_STARTED_MOC_PRECISE, callsStartedMOCPrecise);
	}

	public void setCallsStartedMTC(Integer callsStartedMTC) {
		set(CALLS_STARTED_MTC, callsStartedMTC);
	}

	public void setCallsStartedMTCPrecise(Integer callsStartedMTCPrecise) {
		set(CALLS_STARTED_MTC_PRECISE, callsStartedMTCPrecise);
	}

	public void setCallsStartedOkMOC(Integer callsStartedOkMOC) {
		set(CALLS_STARTED_OK_MOC, callsStartedOkMOC);
	}

	public void setCallsStartedOkMOCPrecise(Integer callsStartedOkMOCPrecise) {
		set(CALLS_STARTED_OK_MOC_PRECISE, callsStartedOkMOCPrecise);
	}

	public void setCallsStartedOkMTC(Integer callsStartedOkMTC) {
		set(CALLS_STARTED_OK_MTC, callsStartedOkMTC);
	}

	public void setCallsStartedOkMTCPrecise(Integer callsStartedOkMTCPrecise) {
		set(CALLS_STARTED_OK_MTC_PRECISE, callsStartedOkMTCPrecise);
	}

	/**
	 * The IP setters take Long, matching the Long getters and Type.Long columns.
	 */
	public void setIpDown2g(Long ipDown2g) {
		set(IP_DOWN_2G, ipDown2g);
	}

	public void setIpDown3g(Long ipDown3g) {
		set(IP_DOWN_3G, ipDown3g);
	}

	public void setIpDown4g(Long ipDown4g) {
		set(IP_DOWN_4G, ipDown4g);
	}
	
	public void setIpUp2g(Long ipUp2g) {
		set(IP_UP_2G, ipUp2g);
	}
	
	public void setIpUp3g(Long ipUp3g) {
		set(IP_UP_3G, ipUp3g);
	}
	
	public void setIpUp4g(Long ipUp4g) {
		set(IP_UP_4G, ipUp4g);
	}
	
	/**
	 * Writes the String primary key column. The part value is set separately through setPart.
	 */
	public void setKey(String key) {
		set(KEY, key);
	}
	
	public void setLocatedEvents(Integer locatedEvents) {
		set(LOCATED_EVENTS, locatedEvents);
	}
	
	public void setLocatedEventsPrecise(Integer locatedEventsPrecise) {
		set(LOCATED_EVENTS_PRECISE, locatedEventsPrecise);
	}
	
	public void setPart(Integer part) {
		set(PART, part);
	}

	public void setSec2g(Integer sec2g) {
		set(SEC_2G, sec2g);
	}

	public void setSec2gTraffic(Integer sec2gTraffic) {
		set(SEC_2G_TRAFFIC, sec2gTraffic);
	}

	public void setSec2gTrafficActivity(Integer sec2gTrafficActivity) {
		set(SEC_2G_TRAFFIC_ACTIVITY, sec2gTrafficActivity);
	}

	public void setSec3g(Integer sec3g) {
		set(SEC_3G, sec3g);
	}

	/**
	 * Sets the Integer column of the EcIo group. Its linear total is set separately through
	 * setTotalEcIoLinear.
	 */
	public void setSec3gEcIo(Integer sec3gEcIo) {
		set(SEC_3G_ECIO, sec3gEcIo);
	}

	public void setSec3gTraffic(Integer sec3gTraffic) {
		set(SEC_3G_TRAFFIC, sec3gTraffic);
	}

	public void setSec3gTrafficActivity(Integer sec3gTrafficActivity) {
		set(SEC_3G_TRAFFIC_ACTIVITY, sec3gTrafficActivity);
	}

	public void setSec4g(Integer sec4g) {
		set(SEC_4G, sec4g);
	}
	
	public void setSec4gRsrq(Integer sec4gRsrq) {
		set(SEC_4G_RSRQ, sec4gRsrq);
	}

	public void setSec4gTraffic(Integer sec4gTraffic) {
		set(SEC_4G_TRAFFIC, sec4gTraffic);
	}

	public void setSec4gTrafficActivity(Integer sec4gTrafficActivity) {
		set(SEC_4G_TRAFFIC_ACTIVITY, sec4gTrafficActivity);
	}

	/**
	 * Sets the Integer task count. The Long throughput total goes through setTotalThroughputDown.
	 */
	public void setThroughputDownTasks(Integer throughputDownTasks) {
		set(THROUGHPUT_DOWN_TASKS, throughputDownTasks);
	}

	public void setTotal2gTrafficDownActivity(Long total2gTrafficDownActivity) {
		set(TOTAL_2g_TRAFFIC_DOWN_ACTIVITY, total2gTrafficDownActivity);
	}

	public void setTotal3gTrafficDownActivity(Long total3gTrafficDownActivity) {
		set(TOTAL_3g_TRAFFIC_DOWN_ACTIVITY, total3gTrafficDownActivity);
	}

	public void setTotal4gTrafficDownActivity(Long total4gTrafficDownActivity) {
		set(TOTAL_4g_TRAFFIC_DOWN_ACTIVITY, total4gTrafficDownActivity);
	}

	public void setTotalCallSetup(Integer totalCallSetup) {
		set(TOTAL_CALL_SETUP, totalCallSetup);
	}

	public void setTotalCallSetupPrecise(Integer totalCallSetupPrecise) {
		set(TOTAL_CALL_SETUP_PRECISE, totalCallSetupPrecise);
	}

	public void setTotalEcIoLinear(Long totalEcIoLinear) {
		set(TOTAL_ECIO_LINEAR, totalEcIoLinear);
	}

	public void setTotalRscpDb(Long totalRscpDb) {
		set(TOTAL_RSCP_DB, totalRscpDb);
	}

	public void setTotalRscpLinear(Long totalRscpLinear) {
		set(TOTAL_RSCP_LINEAR, totalRscpLinear);
	}

	public void setTotalRsrpDb(Long totalRsrpDb) {
		set(TOTAL_RSRP_DB, totalRsrpDb);
	}

	public void setTotalRsrpLinear(Long totalRsrpLinear) {
		set(TOTAL_RSRP_LINEAR, totalRsrpLinear);
	}
	
	public void setTotalRsrqLinear(Long totalRsrqLinear) {
		set(TOTAL_RSRQ_LINEAR, totalRsrqLinear);
	}

	public void setTotalRxLevDb(Long totalRxLevDb) {
		set(TOTAL_RXLEV_DB, totalRxLevDb);
	}

	public void setTotalRxLevLinear(Long totalRxLevLinear) {
		set(TOTAL_RXLEV_LINEAR, totalRxLevLinear);
	}

	public void setTotalThroughputDown(Long totalThroughputDown) {
		set(TOTAL_THROUGHPUT_DOWN, totalThroughputDown);
	}

	public void setUserEvents(Integer userEvents) {
		set(USER_EVENTS, userEvents);
	}

	/**
	 * Sets the precise companion of the user event count, the last column accessor in this class.
	 */
	public void setUserEventsPrecise(Integer userEventsPrecise) {
		set(USER_EVENTS_PRECISE, userEventsPrecise);
	}

}
