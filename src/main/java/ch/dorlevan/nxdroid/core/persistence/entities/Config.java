/*
 * Holds the configuration record for one install, keyed by install_id, as typed columns read and
 * written through the inherited get and set calls with one static marker object per column. Most
 * accessors cast or pass values through unchanged; the exceptions are the derived permissions and
 * the heat-map setting. The three QoE permission getters all pass the same raw qoeStatus integer
 * to QoePolicy, and the active-test getter passes qosStatus to QosPolicy, so setting one status
 * changes every permission derived from it. The heat-map column stores an encoded code that
 * HeatMapRequest converts to and from its constants, and HeatMapRequest can also parse a mode from
 * text.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.nxdroid.core.model.QoePolicy;
import ch.dorlevan.nxdroid.core.model.QosPolicy;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class Config extends Entity {

	/**
	 * install_id is the only primary key column. The annotation on each marker gives its column
	 * name and stored type, and the marker's identity is the key passed to get and set.
	 */
	@Column(name = "install_id", primaryKey = true, type = Type.String)
	private static final Object INSTALL_ID = new Object();
	@Column(name = "client_id", type = Type.String)
	private static final Object CLIENT_ID = new Object();
	@Column(name = "dynamic_refresh_period", type = Type.Integer)
	private static final Object DYNAMIC_REFRESH_PERIOD = new Object();
	@Column(name = "static_refresh_period", type = Type.Integer)
	private static final Object STATIC_REFRESH_PERIOD = new Object();
	@Column(name = "activity_radio_upload_threshold", type = Type.Integer)
	private static final Object ACTIVITY_RADIO_UPLOAD_THRESHOLD = new Object();
	@Column(name = "activity_radio_download_threshold", type = Type.Integer)
	private static final Object ACTIVITY_RADIO_DOWNLOAD_THRESHOLD = new Object();
	@Column(name = "activity_ip_upload_threshold", type = Type.Integer)
	private static final Object ACTIVITY_IP_UPLOAD_THRESHOLD = new Object();
	@Column(name = "activity_ip_download_threshold", type = Type.Integer)
	private static final Object ACTIVITY_IP_DOWNLOAD_THRESHOLD = new Object();
	/**
	 * Refresh timestamps are stored as strings, not integers, and this class does no parsing or
	 * comparison of them.
	 */
	@Column(name = "last_dynamic_refresh_timestamp", type = Type.String)
	private static final Object LAST_DYNAMIC_REFRESH_TIMESTAMP = new Object(); 
	@Column(name = "last_static_refresh_timestamp", type = Type.String)
	private static final Object LAST_STATIC_REFRESH_TIMESTAMP = new Object(); 
	@Column(name = "user_profile_url", type = Type.String)
	private static final Object USER_PROFILE_URL = new Object();
	@Column(name = "reload_dynamic_config", type = Type.Boolean)
	private static final Object RELOAD_DYNAMIC_CONFIG = new Object();
	@Column(name = "reload_static_config", type = Type.Boolean)
	private static final Object RELOAD_STATIC_CONFIG = new Object();
	
	/**
	 * License and capture flags are plain Booleans with camel-case column names, unlike the
	 * snake_case columns above.
	 */
	@Column(name = "activeLicense", type = Type.Boolean)
	private static final Object ACTIVE_LICENSE = new Object();
	@Column(name = "activeLayer3Pcap", type = Type.Boolean)
	private static final Object ACTIVE_LAYER3_PCAP = new Object();
	@Column(name = "activeIpPcap", type = Type.Boolean)
	private static final Object ACTIVE_IP_PCAP = new Object();
	@Column(name = "passiveLicense", type = Type.Boolean)
	private static final Object PASSIVE_LICENSE = new Object();
	
	@Column(name= "automaticUpdate", type = Type.Boolean)
	private static final Object AUTOMATIC_UPDATE = new Object();
	@Column(name= "versionFileURL", type = Type.String)
	private static final Object VERSION_FILE_URL = new Object();
	@Column(name= "versionNumber", type = Type.String)
	private static final Object VERSION_NUMBER = new Object();
	@Column(name= "versionMetadata", type = Type.String)
	private static final Object VERSION_METADATA = new Object();
	
	
	@Column(name= "operatorWhiteListEnabled", type = Type.Boolean)
	private static final Object OPERATOR_WHITE_LIST_ENABLED = new Object();
	
	// QUOTA
	@Column(name = "gpsQuotaEnabled", type = Type.Boolean)
	private static final Object GPS_QUOTA_ENABLED = new Object();
	/**
	 * GPS quota limits are stored as given; this class neither checks them against each other nor
	 * applies them.
	 */
	@Column(name = "gpsHourQuota", type = Type.Integer)
	private static final Object GPS_HOUR_QUOTA = new Object();
	@Column(name = "gpsDayQuota", type = Type.Integer)
	private static final Object GPS_DAY_QUOTA = new Object();
	@Column(name = "gpsLowBatteryValue", type = Type.Integer)
	private static final Object GPS_LOW_BATTERY_VALUE = new Object();
	// END OF QUOTA
	@Column(name = "allowHeatMapRequests", type = Type.Integer)
	private static final Object ALLOW_HEATMAP_REQUESTS = new Object();
	/**
	 * qoeStatus and qosStatus keep raw integers, and the permission getters pass them to QoePolicy
	 * and QosPolicy instead of decoding them here.
	 */
	@Column(name = "qoeStatus", type = Type.Integer)
	private static final Object QOE_STATUS = new Object();
	@Column(name = "qosStatus", type = Type.Integer)
	private static final Object QOS_STATUS = new Object();
	
	
	@Column(name="user_profile", type=Type.String) private static final Object USER_PROFILE = new Object();
	
	/**
	 * Battery drainage settings are both stored as integers with no range check in this class.
	 */
	@Column(name="batteryDrainageEventPercentage", type=Type.Integer) private static final Object BATTERY_DRAINAGE_EVENT_PERCENTEAGE = new Object();
	@Column(name="batteryDrainageEventPeriod", type=Type.Integer) private static final Object BATTERY_DRAINAGE_EVENT_PERIOD = new Object();
	
	@Column(name="smsSessionDuration", type=Type.Integer) private static final Object SMS_SESSION_DURATION = new Object();
	
	public Boolean getActiveIpPcap() {
		return (Boolean) get(ACTIVE_IP_PCAP);
	}
	
	public Boolean getActiveLayer3Pcap() {
		return (Boolean) get(ACTIVE_LAYER3_PCAP);
	}

	
	public Boolean getActiveLicense() {
		return (Boolean) get(ACTIVE_LICENSE);
	}

	/**
	 * Derived from qosStatus rather than stored: the stored integer is cast without a null check
	 * and passed to QosPolicy.isActiveTestAllowed.
	 */
	public Boolean getActiveTestAllowed() {
		return QosPolicy.isActiveTestAllowed((Integer) get(QOS_STATUS));
	}

	public Integer getActivityIpDownloadThreshold() {
		return (Integer) get(ACTIVITY_IP_DOWNLOAD_THRESHOLD);
	}
	
	public Integer getActivityIpUploadThreshold() {
		return (Integer) get(ACTIVITY_IP_UPLOAD_THRESHOLD);
	}

	public Integer getActivityRadioDownloadThreshold() {
		return (Integer) get(ACTIVITY_RADIO_DOWNLOAD_THRESHOLD);
	}
	

	public Integer getActivityRadioUploadThreshold() {
		return (Integer) get(ACTIVITY_RADIO_UPLOAD_THRESHOLD);
	}
	
	/**
	 * Decodes the stored code 0, 1 or 2 to FIRST, SECOND or THIRD. An empty column gives 0, and
	 * any other code throws IllegalStateException, including the 99 that setAllowHeatMapRequests
	 * writes for unknown input.
	 */
	public int getAllowHeatMapRequests() {
		return HeatMapRequest.fromParcelValue((Integer) get(ALLOW_HEATMAP_REQUESTS));
	}
	
	public Boolean getAutomaticUpdate() {
		return (Boolean) get(AUTOMATIC_UPDATE);
	}
	
	public Integer getBatteryDrainageEventPercentage() {
		return (Integer) get(BATTERY_DRAINAGE_EVENT_PERCENTEAGE);
	}
	
	public Integer getBatteryDrainageEventPeriod() {
		return (Integer) get(BATTERY_DRAINAGE_EVENT_PERIOD);
	}
	
	public String getClientId() {
		return (String) get(CLIENT_ID);
	}
	
	public Integer getDynamicRefreshPeriod() {
		return (Integer) get(DYNAMIC_REFRESH_PERIOD);
	}
	
	/**
	 * Shares the qoeStatus integer with getOneButtonTestAllowed and getPassiveSessionsAllowed, and
	 * each asks QoePolicy a different question of the same value.
	 */
	public Boolean getFeedbackSessionsAllowed() {
		return QoePolicy.isFeedbackSessionsAllowed((Integer) get(QOE_STATUS));
	}

	public Integer getGpsDayQuota() {
		return (Integer) get(GPS_DAY_QUOTA);
	}
	
	public Integer getGpsHourQuota() {
		return (Integer) get(GPS_HOUR_QUOTA);
	}
	
	public Integer getGpsLowBatteryValue() {
		return (Integer) get(GPS_LOW_BATTERY_VALUE);
	}
	
	public Boolean getGpsQuotaEnabled() {
		return (Boolean) get(GPS_QUOTA_ENABLED);
	}
	public String getInstallId() {
		return (String) get(INSTALL_ID);
	}
	
	public String getLastDynamicRefreshTimestamp() {
		return (String) get(LAST_DYNAMIC_REFRESH_TIMESTAMP);
	}
	
	public String getLastStaticRefreshTimestamp() {
		return (String) get(LAST_STATIC_REFRESH_TIMESTAMP);
	}

	/**
	 * Asks QoePolicy about one-button tests using the shared qoeStatus value.
	 */
	public Boolean getOneButtonTestAllowed() {
		return QoePolicy.isOneButtonTestAllowed((Integer)get(QOE_STATUS));
	}
	
	public Boolean getOperatorWhiteListEnabled() {
		return (Boolean) get(OPERATOR_WHITE_LIST_ENABLED);
	}
	
	public Boolean getPassiveLicense() {
		return (Boolean) get(PASSIVE_LICENSE);
	}
	
	/**
	 * Asks QoePolicy about passive sessions using the shared qoeStatus value.
	 */
	public Boolean getPassiveSessionsAllowed() {
		return QoePolicy.isPassiveSessionsAllowed((Integer)get(QOE_STATUS));
	}
	
	/**
	 * Returns the raw stored integer, unlike the three permission getters that interpret it.
	 */
	public Integer getQoeStatus() {
		return (Integer) (get(QOE_STATUS));
	}
	
	public Integer getQosStatus() {
		return (Integer) get(QOS_STATUS);
	}
	
	public Boolean getReloadDynamicConfig() {
		return (Boolean) get(RELOAD_DYNAMIC_CONFIG);
	}
	
	public Boolean getReloadStaticConfig() {
		return (Boolean) get(RELOAD_STATIC_CONFIG);
	}
	
	public Integer getSmsSessionDuration() {
		return (Integer) get(SMS_SESSION_DURATION);
	}
	
	public Integer getStaticRefreshPeriod() {
		return (Integer) get(STATIC_REFRESH_PERIOD);
	}

	public String getUserProfile() {
		return (String) get(USER_PROFILE);
	}
	
	public String getUserProfileUrl() {
		return (String) get(USER_PROFILE_URL);
	}

	public String getVersionFileUrl() {
		return (String) get(VERSION_FILE_URL);
	}
	
	public String getVersionMetadata() {
		return (String) get(VERSION_METADATA);
	}

	public String getVersionNumber() {
		return (String) get(VERSION_NUMBER);
	}
	
	public void setActiveIpPcap(Boolean activeIpPcap) {
		set(ACTIVE_IP_PCAP, activeIpPcap);	
	}
	
	public void setActiveLayer3Pcap(Boolean activeLayer3Pcap) {
		set(ACTIVE_LAYER3_PCAP, activeLayer3Pcap);
	}
	
	public void setActiveLicense(Boolean activeLicense) {
		set(ACTIVE_LICENSE, activeLicense);
	}

	public void setActivityIpDownloadThreshold(
			Integer activity_ip_download_threshold) {
		set(ACTIVITY_IP_DOWNLOAD_THRESHOLD,
				activity_ip_download_threshold);
	}

	public void setActivityIpUploadThreshold(Integer activity_ip_upload_threshold) {
		set(ACTIVITY_IP_UPLOAD_THRESHOLD,
				activity_ip_upload_threshold);
	}

	public void setActivityRadioDownloadThreshold(
			Integer activity_radio_download_threshold) {
		set(ACTIVITY_RADIO_DOWNLOAD_THRESHOLD,
				activity_radio_download_threshold);
	}

	public void setActivityRadioUploadThreshold(
			Integer activity_radio_upload_threshold) {
		set(ACTIVITY_RADIO_UPLOAD_THRESHOLD,
				activity_radio_upload_threshold);
	}
	
	/**
	 * Only FIRST, SECOND and THIRD survive a round trip, stored as 0, 1 and 2; for example
	 * setAllowHeatMapRequests(SECOND) stores 1. Any other argument is stored as 99, after which
	 * getAllowHeatMapRequests throws.
	 */
	public void setAllowHeatMapRequests(int allow_heat_map_requests) {
		set(ALLOW_HEATMAP_REQUESTS, HeatMapRequest.toHeatMapValue(allow_heat_map_requests));
	}

	public void setAutomaticUpdate(Boolean automatic_update) {
		set(AUTOMATIC_UPDATE, automatic_update);
	}

	public void setBatteryDrainageEventPercentage(Integer batteryDrainageEventPercentage) {
		set(BATTERY_DRAINAGE_EVENT_PERCENTEAGE, batteryDrainageEventPercentage);
	}
	
	public void setBatteryDrainageEventPeriod(Integer batteryDrainageEventPeriod) {
		set(BATTERY_DRAINAGE_EVENT_PERIOD, batteryDrainageEventPeriod);
	}

	public void setClientId(String clientId) {
		set(CLIENT_ID, clientId);
	}
	
	/**
	 * Refresh periods are stored as given; no unit or range is enforced here.
	 */
	public void setDynamicRefreshPeriod(Integer dynamic_refresh_period) {
		set(DYNAMIC_REFRESH_PERIOD,
				dynamic_refresh_period);
	}
	
	public void setGpsDayQuota(Integer gpsDayQuota) {
		set(GPS_DAY_QUOTA, gpsDayQuota);
	}
	
	public void setGpsHourQuota(Integer gpsHourQuota) {
		set(GPS_HOUR_QUOTA, gpsHourQuota);
	}
	
	public void setGpsLowBatteryValue(Integer gpsLowBatteryValue) {
		set(GPS_LOW_BATTERY_VALUE, gpsLowBatteryValue);
	}
	
	public void setGpsQuotaEnabled(Boolean gpsQuotaEnabled) {
		set(GPS_QUOTA_ENABLED, gpsQuotaEnabled);
	}
	
	public void setInstallId(String installId) {
		set(INSTALL_ID, installId);
	}
	
	/**
	 * The timestamp is stored exactly as the caller formats it, and nothing here validates the
	 * string.
	 */
	public void setLastDynamicRefreshTimestamp(String lastDynamicRefreshTimestamp) {
		set(LAST_DYNAMIC_REFRESH_TIMESTAMP, lastDynamicRefreshTimestamp);
	}

	public void setLastStaticRefreshTimestamp(String lastStaticRefreshTimestamp) {
		set(LAST_STATIC_REFRESH_TIMESTAMP, lastStaticRefreshTimestamp);
	}

	public void setOperatorWhiteListEnabled(Boolean operatorWhiteListEnabled) {
		set(OPERATOR_WHITE_LIST_ENABLED, operatorWhiteListEnabled);
	}
	
	public void setPassiveLicense(Boolean passiveLicense) {
		set(PASSIVE_LICENSE, passiveLicense);
	}
	
	/**
	 * Changing this value changes getFeedbackSessionsAllowed, getOneButtonTestAllowed and
	 * getPassiveSessionsAllowed together, since all three read it.
	 */
	public void setQoeStatus(Integer qoeStatus) {
		set(QOE_STATUS, qoeStatus);
	}

	/**
	 * getActiveTestAllowed reads this value, so its result changes with it.
	 */
	public void setQosStatus(Integer qosStatus) {
		set(QOS_STATUS, qosStatus);
	}
	
	public void setReloadDynamicConfig(Boolean reload_dynamic_config) {
		set(RELOAD_DYNAMIC_CONFIG,
				reload_dynamic_config);
	}

	public void setReloadStaticConfig(Boolean reload_static_config) {
		set(RELOAD_STATIC_CONFIG,
				reload_static_config);		
	}

	public void setSmsSessionDuration(Integer smsSessionDuration) {
		set(SMS_SESSION_DURATION, smsSessionDuration);
	}

	public void setStaticRefreshPeriod(Integer static_refresh_period) {
		set(STATIC_REFRESH_PERIOD, static_refresh_period);		
	}

	public void setUserProfile(String user_profile) {
		set(USER_PROFILE, user_profile);
	}
	
	public void setUserProfileUrl(String user_profile_url) {
		set(USER_PROFILE_URL, user_profile_url);
	}
	
	public void setVersionFileUrl(String versionFileUrl) {
		set(VERSION_FILE_URL, versionFileUrl);		
	}
	
	public void setVersionMetadata(String versionMetadata) {
		set(VERSION_METADATA, versionMetadata);
	}

	public void setVersionNumber(String versionNumber) {
		set(VERSION_NUMBER, versionNumber);
	}

	/**
	 * Heat-map request modes. The constants are numbered from 1 but stored from 0, so each stored
	 * code is one less than its constant.
	 */
	public static final class HeatMapRequest {

		public static final int FIRST = 1;
		public static final int SECOND = 2;
		public static final int THIRD = 3;
		
		private static final int[] VALUES = new int[] { FIRST, SECOND, THIRD};
		
		/**
		 * Returns a copy so that writing into the result leaves VALUES unchanged.
		 */
		public static int[] values() {
			return VALUES.clone();
		}
		
		/**
		 * The switch in effect subtracts one, so THIRD (3) becomes 2. The value 99 marks an
		 * argument outside the three constants.
		 */
		public static int toHeatMapValue(final int allow_heat_map_requests) {
			switch (allow_heat_map_requests) {
				case FIRST:
					return 0;
				case SECOND:
					return 1;
				case THIRD:
					return 2;
				default:
					return 99;
			}
		}

		// Serialisation de ce truc
		public static int fromParcelValue(final Integer allow_heat_map_requests) {
			// An empty column reads as 0, which is none of the three constants and also differs
			// from the stored code 0 that means FIRST.
			if (allow_heat_map_requests == null) {
				return 0;
			}
			switch (allow_heat_map_requests) {
				case 0:
					return FIRST;
				case 1:
					return SECOND;
				case 2:
					return THIRD;
				default:
					// Codes other than 0 to 2, including 99, are rejected.
					throw new IllegalStateException("Unknown HeatMapRequest parcel value " + allow_heat_map_requests);
			}
		}

		/**
		 * Parses a mode name case-insensitively, so "NO", "ActualValue" and "colorcode" all match.
		 * Unrecognised text, including an empty string, falls back to FIRST, the same as "no". A
		 * null string throws NullPointerException at the first comparison.
		 */
		public static int fromString(String string) {
			if (string.equalsIgnoreCase("no")) {
				return FIRST;
			} else if (string.equalsIgnoreCase("actualValue")) {
				return SECOND;
			} else if (string.equalsIgnoreCase("colorCode")) {
				return THIRD;
			} else {
				return FIRST;
			}
		}
	}
	
}
