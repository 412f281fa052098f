/*
 * Maps one compressed log packet to an Entity row keyed by install id and packet id. Plain fields
 * go through get and set unchanged. License, session trigger and part trigger are stored as
 * Integer wire values, which their model types convert to and from. Status is an int code that the
 * nested Status class turns into its own wire value and back. Both timestamps and the user profile
 * are kept as strings.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.nxdroid.core.model.License;
import ch.dorlevan.nxdroid.core.model.PartTrigger;
import ch.dorlevan.nxdroid.core.model.SessionTrigger;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

/**
 * The database representation of a compressed log packet
 *
 */
public class LogPacket extends Entity {
	/**
	 * install_id and packet_id are both marked primaryKey, so a packet id only has to be unique
	 * within one install.
	 */
	@Column(name = "install_id", type = Type.String, primaryKey = true)
	private final static Object INSTALL_ID = new Object();
	
	@Column(name = "packet_id", type = Type.Integer, primaryKey = true)
	private final static Object PACKET_ID = new Object();
	
	@Column(name = "status", type = Type.Integer)
	private final static Object STATUS = new Object();
	
	@Column(name = "session_id", type = Type.Integer)
	private final static Object SESSION_ID = new Object();
	
	@Column(name = "license", type = Type.Integer)
	private final static Object LICENSE = new Object();
	
	@Column(name = "session_trigger", type = Type.Integer)
	private final static Object SESSION_TRIGGER = new Object();
	
	@Column(name = "zip_path", type = Type.String)
	private final static Object ZIP_PATH = new Object();
	
	/**
	 * Both timestamps are stored as Type.String, not as numbers, so they are set and read back as
	 * text.
	 */
	@Column(name = "begin_timestamp", type = Type.String)
	private final static Object BEGIN_TIMESTAMP = new Object();
	
	/**
	 * The token is spelled END_TIMESTAP, but its column name is end_timestamp. Only the setter and
	 * getEndtimestamp use it.
	 */
	@Column(name = "end_timestamp", type = Type.String)
	private final static Object END_TIMESTAP = new Object();
	
	@Column(name = "user_profile", type = Type.String)
	private final static Object USER_PROFILE = new Object();

	@Column(name = "part_trigger", type = Type.Integer)
	private final static Object PART_TRIGGER = new Object();
	
	public String getBeginTimestamp() {
		return get(BEGIN_TIMESTAMP);
	}
	
	public String getEndtimestamp() {
		return get(END_TIMESTAP);
	}
	
	public String getInstallId() {
		return get(INSTALL_ID);
	}
	
	public License getLicense() {
		return License.fromWireValue((Integer) get(LICENSE));
	}
	
	public Integer getPacketId() {
		return get(PACKET_ID);
	}
	
	public PartTrigger getPartTrigger() {
		// A missing part_trigger value gives PartTrigger.Unknown before any cast. This is unlike
		// getLicense and getSessionTrigger, which pass the raw Integer straight to fromWireValue.
		return get(PART_TRIGGER) != null ? PartTrigger.fromWireValue((Integer) get(PART_TRIGGER)) : PartTrigger.Unknown;
	}
	
	public Integer getSessionId() {
		return get(SESSION_ID);
	}
	
	public SessionTrigger getSessionTrigger() {
		return SessionTrigger.fromWireValue((Integer) get(SESSION_TRIGGER));
	}
	
	/**
	 * The stored wire value goes through Status.fromWireValue. So an unset column, or one holding
	 * 99, reads back as 0.
	 */
	public int getStatus() {
		return Status.fromWireValue((Integer) get(STATUS));
	}
	
	public String getUserProfile() {
		return get(USER_PROFILE);
	}
	
	public String getZipPath() {
		return get(ZIP_PATH);
	}
	
	public void setBeginTimestamp(String beginTimestamp) {
		set(BEGIN_TIMESTAMP, beginTimestamp);
	}
	
	public void setEndTimestamp(String endTimestamp) {
		set(END_TIMESTAP, endTimestamp);
	}
	
	public void setInstallId(String installId) {
		set(INSTALL_ID, installId);
	}
	
	public void setLicense(License license) {
		set(LICENSE, License.toWireValue(license));
	}
	
	public void setPacketId(Integer packetId) {
		set(PACKET_ID, packetId);
	}
	
	public void setPartTrigger(PartTrigger partTrigger) {
		set(PART_TRIGGER, PartTrigger.toWireValue(partTrigger));
	}
	
	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}
	
	public void setSessionTrigger(SessionTrigger sessionTrigger) {
		set(SESSION_TRIGGER, SessionTrigger.toWireValue(sessionTrigger));
	}
	
	/**
	 * A status outside FIRST to FOURTH is stored as 99. For example, setStatus(7) writes 99, and
	 * getStatus then returns 0, not 7.
	 */
	public void setStatus(int status) {
		set(STATUS, Status.toWireValue(status));
	}
	
	public void setUserProfile(String userProfile) {
		set(USER_PROFILE, userProfile);
	}
	
	public void setZipPath(String zipPath) {
		set(ZIP_PATH, zipPath);
	}
	
	/**
	 * Status uses plain int constants, not an enum. For 1 to 4, the wire value equals the
	 * constant.
	 */
	public final static class Status {
		public final static int FIRST = 1;
		public final static int SECOND = 2;
		public final static int THIRD = 3;
		public final static int FOURTH = 4;	
		
		// all status values, in declaration order
		private final static int[] VALUES = {FIRST, SECOND, THIRD, FOURTH};
		
		/**
		 * Status has only static members. The protected constructor stops outside code from
		 * creating it, but still lets subclasses do so.
		 */
		protected Status() { }
		
		/**
		 * Any int that is not one of the four constants maps to 99. For example, 0 or 5 both
		 * become 99.
		 */
		public static int toWireValue(int tscValue) {
			int result;
			switch (tscValue) {
			case Status.FIRST:
				result = 1;
				break;
			case Status.SECOND:
				result = 2;
				break;
			case Status.THIRD:
				result = 3;
				break;
			case Status.FOURTH:
				result = 4;
				break;
			default:
				result = 99;
			}
			return result;
		}
		
		/**
		 * The reverse of toWireValue. Null and 99 give 0, and any other value outside 1 to 4 throws
		 * IllegalStateException.
		 */
		public static int fromWireValue(Integer wireValue) {
			int result;
			if (wireValue == null) {
				result = 0;
			} else {
				switch (wireValue) {
				case 1:
					result = FIRST;
					break;
				case 2:
					result = SECOND;
					break;
				case 3:
					result = THIRD;
					break;
				case 4:
					result = FOURTH;
					break;
				case 99:
					result = 0;
					break;
				default:
					// A stored value such as 5 is neither a known code nor 99, so it fails here
					// instead of being read as 0.
					throw new IllegalStateException("Unknown Status parcel value " + wireValue);
				}
			}
			return result;
		}
		
		public static int[] values() {
			// The copy keeps callers from changing the shared VALUES array.
			return VALUES.clone();
		}
	}
}
