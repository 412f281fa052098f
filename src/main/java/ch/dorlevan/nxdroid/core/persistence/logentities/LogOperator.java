package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.nxdroid.core.model.DataTechnology;
import ch.dorlevan.nxdroid.core.model.RadioAccessTechnology;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

/**
 * Represents the structured measurement data on cell-towers
 */
public class LogOperator extends Entity {

	/** elapsed seconds by the log-session */
	@Column(primaryKey = true, name = "secs_elapsed", type = Column.Type.Integer)
	public static final Object SECS_ELAPSED = new Object();

	/** corresponding log-session */
	@Column(primaryKey = true, name = "session_id", type = Column.Type.Integer)
	public static final Object SESSION_ID = new Object();

	/** operator name string */
	@Column(name = "name", type = Column.Type.String)
	public static final Object NAME = new Object();

	/** mobile country code */
	@Column(name = "mcc", type = Column.Type.Integer)
	public static final Object MCC = new Object();

	/** mobile network code */
	@Column(name = "mnc", type = Column.Type.Integer)
	public static final Object MNC = new Object();

	/** radio access technology */
	@Column(name = "rat", type = Column.Type.Integer)
	public static final Object RADIO_ACCESS_TECHNOLOGY = new Object();

	/// helper column for temporary values
	@Column(name = "rat_tmp", type = Column.Type.Integer)
	public static final Object RADIO_ACCESS_TECHNOLOGY_TMP = new Object();

	/** downlink data-technology */
	@Column(name = "data_technology_downlink", type = Column.Type.Integer)
	public static final Object DATA_TECHNOLOGY_DOWNLINK = new Object();

	/// helper column for temporary values
	@Column(name = "data_technology_downlink_tmp", type = Column.Type.Integer)
	public static final Object DATA_TECHNOLOGY_DOWNLINK_TMP = new Object();

	/** uplink data-technology */
	@Column(name = "data_technology_uplink", type = Column.Type.Integer)
	public static final Object DATA_TECHNOLOGY_UPLINK = new Object();

	/// helper column for temporary values
	@Column(name = "data_technology_uplink_tmp", type = Column.Type.Integer)
	public static final Object DATA_TECHNOLOGY_UPLINK_TMP = new Object();

	/** location area code */
	@Column(name = "lac", type = Column.Type.Integer)
	public static final Object LAC = new Object();

	/** location area code (system) */
	@Column(name = "lac_system", type = Column.Type.Integer)
	public static final Object LAC_SYSTEM = new Object();

	/** cell id */
	@Column(name = "cell_id", type = Column.Type.Integer)
	public static final Object CELL_ID = new Object();

	/** cell id (system) */
	@Column(name = "cell_id_system", type = Column.Type.Integer)
	public static final Object CELL_ID_SYSTEM = new Object();

	/** null-safe value comparison of boxed integers */
	private static boolean sameValue(Integer first, Integer second) {
		return first == null ? second == null : first.equals(second);
	}

	/**
	 * Overloads rather than overrides Object.equals(Object), so only calls whose argument is
	 * statically a LogOperator reach it, and hash-based collections do not use it. Two rows match
	 * on MCC, MNC, LAC, cell id, both data technologies and RAT only. Name, the system-reported
	 * LAC and cell id, the temporary columns and the key columns are ignored. o must not be null.
	 */
	public boolean equals(LogOperator o) {
		// Boxed codes compare by value through sameValue, and null equals only null, so two rows
		// with no cell id still match on that field.
		if (!sameValue(getMcc(), o.getMcc()) || !sameValue(getMnc(), o.getMnc())
				|| !sameValue(getLac(), o.getLac()) || !sameValue(getCellId(), o.getCellId()))
			return false;
		// matches is only ever called on a non-null side. If this side has a downlink technology
		// and o has none, matches receives null, so that case is decided by matches itself. Both
		// sides null counts as equal.
		if (getDataTechnologyDownlink() != null) {
			if (!getDataTechnologyDownlink().matches(
					o.getDataTechnologyDownlink()))
				return false;
		} else {
			// Here this side is null, so o's technology is asked to match null; swapping the
			// receiver keeps the call off the null side.
			if (o.getDataTechnologyDownlink() != null) {
				if (!o.getDataTechnologyDownlink().matches(
						getDataTechnologyDownlink()))
					return false;
			}
		}
		// Same one-sided null handling as for downlink, applied to uplink.
		if (getDataTechnologyUplink() != null) {
			if (!getDataTechnologyUplink().matches(
					o.getDataTechnologyUplink()))
				return false;
		} else {
			if (o.getDataTechnologyUplink() != null) {
				if (!o.getDataTechnologyUplink().matches(
						getDataTechnologyUplink()))
					return false;
			}
		}
		// Compared by identity with !=, so two stored values count as equal only if fromValue
		// returns the same instance for them.
		if (getRat() != o.getRat())
			return false;
		return true;
	}

	/**
	 * @return id of currently used cell
	 */
	public Integer getCellId() {
		return (Integer) get(CELL_ID);
	}

	/**
	 * @return id of currently used cell (reported by the system)
	 */
	public Integer getCellIdSystem() {
		return (Integer) get(CELL_ID_SYSTEM);
	}

	/**
	 * @return currently used downlink data technology
	 */
	public DataTechnology getDataTechnologyDownlink() {
		// The column holds the integer produced by DataTechnology.toValue in the setter, and
		// fromValue converts it back.
		return DataTechnology
				.fromValue((Integer) get(DATA_TECHNOLOGY_DOWNLINK));
	}

	/**
	 * @return temporary downlink data technology
	 */
	public DataTechnology getDataTechnologyDownlinkTmp() {
		// The temporary columns use the same integer encoding as their main columns, so values can
		// be copied between them unchanged.
		return DataTechnology.fromValue((Integer) get(DATA_TECHNOLOGY_DOWNLINK_TMP));
	}

	/**
	 * @return currently used uplink data technology
	 */
	public DataTechnology getDataTechnologyUplink() {
		return DataTechnology
				.fromValue((Integer) get(DATA_TECHNOLOGY_UPLINK));
	}

	/**
	 * @return temporary uplink data technology
	 */
	public DataTechnology getDataTechnologyUplinkTmp() {
		return DataTechnology.fromValue((Integer) get(DATA_TECHNOLOGY_UPLINK_TMP));
	}

	/**
	 * @return operator name
	 */
	public String getName() {
		return (String) get(NAME);
	}

	/**
	 * @return code of currently used location area
	 */
	public Integer getLac() {
		return (Integer) get(LAC);
	}

	/**
	 * @return code of currently used location area (reported by the system)
	 */
	public Integer getLacSystem() {
		return (Integer) get(LAC_SYSTEM);
	}

	/**
	 * @return mobile country code of currently connected operator
	 */
	public Integer getMcc() {
		return (Integer) get(MCC);
	}

	/**
	 * @return mobile network code of currently connected operator
	 */
	public Integer getMnc() {
		return (Integer) get(MNC);
	}

	/**
	 * @return radio access technology
	 */
	public RadioAccessTechnology getRat() {
		// Stored as the integer from RadioAccessTechnology.toValue and converted back with
		// fromValue on every read.
		return RadioAccessTechnology.fromValue((Integer) get(RADIO_ACCESS_TECHNOLOGY));
	}

	/**
	 * @return temporary radio access technology
	 */
	public RadioAccessTechnology getRatTmp() {
		return RadioAccessTechnology.fromValue((Integer) get(RADIO_ACCESS_TECHNOLOGY_TMP));
	}

	/**
	 * @return elapsed seconds by the log-session
	 */
	public Integer getSecsElapsed() {
		// Together with session_id this forms the composite primary key, so a session holds at
		// most one operator row per elapsed second.
		return (Integer) get(SECS_ELAPSED);
	}

	/**
	 * @return id of the corresponding log-session
	 */
	public Integer getSessionId() {
		return (Integer) get(SESSION_ID);
	}

	/**
	 * @param cellId
	 *            id of currently used cell
	 */
	public void setCellId(Integer cellId) {
		set(CELL_ID, cellId);
	}

	/**
	 * @param cellIdSystem
	 *            id of currently used cell (reported by the system)
	 */
	public void setCellIdSystem(Integer cellIdSystem) {
		set(CELL_ID_SYSTEM, cellIdSystem);
	}

	/**
	 * @param dataTechnology
	 *            currently used downlink data technology
	 */
	public void setDataTechnologyDownlink(DataTechnology dataTechnology) {
		set(DATA_TECHNOLOGY_DOWNLINK, DataTechnology.toValue(dataTechnology));
	}

	/**
	 * @param dataTechnology
	 *            temporary downlink data technology
	 */
	public void setDataTechnologyDownlinkTmp(DataTechnology dataTechnology) {
		set(DATA_TECHNOLOGY_DOWNLINK_TMP, DataTechnology.toValue(dataTechnology));
	}

	/**
	 * @param dataTechnology
	 *            currently used uplink data technology
	 */
	public void setDataTechnologyUplink(DataTechnology dataTechnology) {
		set(DATA_TECHNOLOGY_UPLINK, DataTechnology.toValue(dataTechnology));
	}

	/**
	 * @param dataTechnology
	 *            temporary uplink data technology
	 */
	public void setDataTechnologyUplinkTmp(DataTechnology dataTechnology) {
		set(DATA_TECHNOLOGY_UPLINK_TMP, DataTechnology.toValue(dataTechnology));
	}

	/**
	 * @param name
	 *            operator name
	 */
	public void setName(String name) {
		set(NAME, name);
	}

	/**
	 * @param lac
	 *            code of currently used location area
	 */
	public void setLac(Integer lac) {
		set(LAC, lac);
	}

	/**
	 * @param lacSystem
	 *            code of currently used location area (reported by the system)
	 */
	public void setLacSystem(Integer lacSystem) {
		set(LAC_SYSTEM, lacSystem);
	}

	/**
	 * @param mcc
	 *            mobile country code of currently connected operator
	 */
	public void setMcc(Integer mcc) {
		set(MCC, mcc);
	}

	/**
	 * @param mnc
	 *            mobile network code of currently connected operator
	 */
	public void setMnc(Integer mnc) {
		set(MNC, mnc);
	}

	/**
	 * @param radioAccessTechnology
	 *            radio access technology
	 */
	public void setRat(RadioAccessTechnology radioAccessTechnology) {
		set(RADIO_ACCESS_TECHNOLOGY,
				RadioAccessTechnology.toValue(radioAccessTechnology));
	}

	/**
	 * @param radioAccessTechnology
	 *            temporary radio access technology
	 */
	public void setRatTmp(RadioAccessTechnology radioAccessTechnology) {
		set(RADIO_ACCESS_TECHNOLOGY_TMP,
				RadioAccessTechnology.toValue(radioAccessTechnology));
	}

	/**
	 * @param secsElapsed
	 *            elapsed seconds by the log-session
	 */
	public void setSecsElapsed(Integer secsElapsed) {
		set(SECS_ELAPSED, secsElapsed);
	}

	/**
	 * @param sessionId
	 *            id of the corresponding log-session
	 */
	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}
}
