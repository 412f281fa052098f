/*
 * Holds one client record as typed columns, with user_id as primary key, and exposes each column
 * through a getter and setter that casts or passes the value through the inherited get and set
 * calls. Each column is keyed by a static marker object rather than by a field name, so the class
 * keeps no instance fields of its own. Status is the one column not stored as given: setStatus
 * encodes it through Status.toStatusCode and getStatus decodes it through Status.fromParcelValue.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class Client extends Entity {
	
	// KEY FIELDS INDICES
	public static final int USER_ID_KEY = 0;
	public static final int INSTALL_MODE_ID_KEY = 1;
	
	/**
	 * Each marker is a distinct Object whose identity is the key passed to get and set. The
	 * annotation supplies the column name, primary-key flag and stored type, and user_id is the
	 * only primary key column here.
	 */
	@Column(name="user_id", primaryKey=true, type=Type.String)  private static final Object USER_ID = new Object();
	@Column(name="install_id", type=Type.String)  public static final Object INSTALL_ID = new Object();
	@Column(name="next_session_id", type=Type.Integer)  private static final Object NEXT_SESSION_ID = new Object(); 
	@Column(name="next_packet_id", type=Type.Integer)  private static final Object NEXT_PACKET_ID = new Object();
	@Column(name="expected_packet_id", type=Type.Integer) private static final Object EXPECTED_PACKET_ID = new Object();
	@Column(name="secured_packet_id", type=Type.Integer) private static final Object SECURED_PACKET_ID = new Object();
	@Column(name="status", type=Type.Integer) private static final Object STATUS = new Object();
	@Column(name="es_hosting_ws_url", type=Type.String)  private static final Object ES_HOSTING_WS_URL = new Object();
	@Column(name="es_process_ws_url", type=Type.String)  private static final Object ES_PROCESS_WS_URL = new Object();
	@Column(name="next_db_id", type=Type.Integer)  private static final Object NEXT_DB_ID = new Object();
	@Column(name="server_timezone_offset", type=Type.Integer)  private static final Object SERVER_TIMEZONE_OFFSET = new Object();
	@Column(name="last_operator_supported", type=Type.Boolean)  private static final Object LAST_OPERATOR_SUPPORTED = new Object();
	
	public String getEsHostingWsUrl() {
		return (String) get(ES_HOSTING_WS_URL);
	}
	
	public String getEsProcessWsUrl() {
		return (String) get(ES_PROCESS_WS_URL);
	}

	public Integer getExpectedPacketId() {
		return (Integer) get(EXPECTED_PACKET_ID);
	}
	
	public String getInstallId() {
		return (String) get(INSTALL_ID);
	}
	
	public Boolean getLastOperatorSupported() {
		return (Boolean) get(LAST_OPERATOR_SUPPORTED);
	}

	public Integer getNextDbId() {
		return (Integer) get(NEXT_DB_ID);
	}
	
	public Integer getNextPacketId() {
		return (Integer) get(NEXT_PACKET_ID);
		
	}
	
	public Integer getNextSessionId() {
		return (Integer) get(NEXT_SESSION_ID);
	}
	
	public Integer getSecuredPacketId() {
		return (Integer) get(SECURED_PACKET_ID);
	}
	
	public Integer getServerTimezoneOffset() {
		return (Integer) get(SERVER_TIMEZONE_OFFSET);
	}

	/**
	 * Reads the stored integer and decodes it. A missing value or the stored code 99 both yield 0,
	 * codes 1 to 4 yield FIRST to FOURTH, and any other stored code makes fromParcelValue throw.
	 */
	public int getStatus() {
		return Status.fromParcelValue((Integer) get(STATUS));
	}
	
	public String getUserId() {
		return (String) get(USER_ID);
	}
	
	public void setEsHostingWsUrl(String esHostingWsUrl) {
		set(ES_HOSTING_WS_URL, esHostingWsUrl);
	}

	public void setEsProcessWsUrl(String esProcessWsUrl) {
		set(ES_PROCESS_WS_URL, esProcessWsUrl);
	}
	
	public void setExpectedPacketId(Integer expectedPackedId) {
		set(EXPECTED_PACKET_ID, expectedPackedId);
	}

	public void setInstallId(String installId) {
		set(INSTALL_ID, installId);
	}
	
	public void setLastOperatorSupported(Boolean lastOperatorSupported) {
		set(LAST_OPERATOR_SUPPORTED, lastOperatorSupported);
	}
	
	public void setNextDbId(Integer dbId) {
		set(NEXT_DB_ID, dbId);
	}
	
	public void setNextPacketId(Integer packetId) {
		set(NEXT_PACKET_ID, packetId);
	}
	
	public void setNextessionId(Integer sessionId) {
		set(NEXT_SESSION_ID, sessionId);
	}
	
	public void setSecuredPacketId(Integer packetId) {
		set(SECURED_PACKET_ID, packetId);
	}
	
	public void setServerTimezoneOffset(Integer serverTimezoneOffset) {
		set(SERVER_TIMEZONE_OFFSET, serverTimezoneOffset);
	}

	/**
	 * Encodes before storing, so a value outside FIRST to FOURTH is saved as 99; for example
	 * setStatus(7) stores 99, and getStatus then returns 0, not 7.
	 */
	public void setStatus(int status) {
		set(STATUS, Status.toStatusCode(status));
	}
	
	public void setUserId(String userId) {
		set(USER_ID, userId);
	}
	
	/**
	 * Client status constants with their stored codes; the two mapping methods are inverses for
	 * FIRST to FOURTH only.
	 */
	public static final class Status {

		public static final int FIRST = 1;
		public static final int SECOND = 2;
		public static final int THIRD = 3;
		public static final int FOURTH = 4;
		
		private static final int[] VALUES = new int[] { FIRST, SECOND, THIRD, FOURTH};
		
		/**
		 * Returns a copy so that a caller writing into the array leaves VALUES unchanged.
		 */
		public static int[] values() {
			return VALUES.clone();
		}

		public static int toStatusCode(final int client_status) {
			switch (client_status) {
				case FIRST:
					return 1;
				case SECOND:
					return 2;
				case THIRD:
					return 3;
				case FOURTH:
					return 4;
				default:
					return 99;
			}
		}

		// Serialisation de ce truc
		public static int fromParcelValue(final Integer status) {
			// A column with no value reads as 0, which is none of the four constants.
			if (status == null) {
				return 0;
			}
			switch (status) {
				case 1:
					return FIRST;
				case 2:
					return SECOND;
				case 3:
					return THIRD;
				case 4:
					return FOURTH;
				case 99:
					return 0;
				default:
					// Stored codes other than 1 to 4 and 99 cannot come from toStatusCode, so they
					// are rejected here; for example 5 throws.
					throw new IllegalStateException("Unknown Status parcel value " + status);
			}
		}
	}
}
