/*
 * Shared enums for the library's public types, most of them plain value sets with no behaviour of
 * their own. Two enums also convert to integer codes. PersistentNotificationType maps to and from
 * the CoreTypes integer constants. HttpResponse attaches an HTTP-style status number to each
 * constant and looks constants up by that number. Both lookups return a fixed fallback constant
 * for any input they do not list, so callers always get a non-null value back.
 */
package ch.dorlevan.nxdroid.lib;

import ch.dorlevan.nxdroid.core.types.CoreTypes;

public class Types {
	
	public enum OverlayType {
		Global2g,
		Global3g,
		Global4g,
		GlobalAggregated,
		Local2g,
		Local3g,
		Local4g,
		LocalAggregated
	}	

	public enum PersistentNotificationType {
		None,
		DataPlanUsage;
				
		/**
		 * Only CoreTypes.NONE gives None. DATA_PLAN_USAGE gives DataPlanUsage, and so does every
		 * other integer through the default branch, so an unrecognised code is read as a data plan
		 * usage notification.
		 */
		public static PersistentNotificationType fromCoreType(int value) {
			PersistentNotificationType t;
			switch (value) {
				case CoreTypes.NONE:
					t = None;
					break;
				case CoreTypes.DATA_PLAN_USAGE:
					t = DataPlanUsage;
					break;
				default:
					t = DataPlanUsage;
			}					
			return t;
		}
		
		/**
		 * Switching on a null enum throws NullPointerException, so value must be non-null. The
		 * default branch cannot be reached with the two current constants; it only matters if a
		 * constant is added without its own case, and that constant would then map to
		 * DATA_PLAN_USAGE.
		 */
		public static int toCoreType(PersistentNotificationType value) {
			int t;
			switch (value) {
				case None:
					t = CoreTypes.NONE;
					break;
				case DataPlanUsage:
					t = CoreTypes.DATA_PLAN_USAGE;
					break;
				default:
					t = CoreTypes.DATA_PLAN_USAGE;
			}					
			return t;
		}
	}
	
	public enum TaskType {
		Unknown,
		Ftp,
		Http,
		HttpStreams,
		Ping,
		Browsing,
		MocCall,
		MtcCall,
		VideoStreaming,
		SmsA
	}
	
	public enum CallAccessStatus {
		Ok,
		UnknownError,
		Fail,
		UserAbort,
		CancelAfterNoAlerting,
		BBusy,
		IncomingMissed,
		IncomingRejected,
		AccessTimeout,
		JobDurationExceeded,
		NoService
	}

	public enum RetainabilityStatus {
		Ok,
		UnknownError,
		Drop,
		CancelledUser,
		NoAnswer,
		BReject,
		TaskTimeout,
		JobDurationExceeded
	}
	
	public enum CycleStatus {
		Ok,
		UnknownError,
		JobDurationExceeded,
		CancelledUser
	}
	
	public enum NetDirection {
		Upload,
		Download,
		Unknown
	}
	
	public enum CallDirection {
		Moc,
		Mtc,
		Unknown
	}
	
	public enum DataTechnology {
		Gprs,
		Edge,
		UmtsR99,
		Hsdpa,
		Hsupa,
		HspaPlus,
		Wifi,
		HspaDC,
		Lte,
		None,
		Unknown
	}

	public enum ConnectivityType {
		Mobile,
		Wifi,
		Unknown
	}

	public enum RadioAccessTechnology {
		_2g,
		_3g,
		_4g,
		None,
		All,
		Unknown
	}

	public enum PermissionType {
		ReadPhoneState,
		Location,
		WriteExternal
	}
		
	public enum RoamingStatus {
		Enabled,
		Disabled,
		All
	}

	public enum UserFeedbackCategory {
		Voice,
		Data,
		Unknown		
	}

	public enum UserFeedbackType {
		DropCall,
		EchoInCall,
		ImpossibleToHear,
		ImpossibleToCall,
		SlowConnection,
		ImpossibleToConnect,
		DataConnectionDropped,
		BadVideoQuality,
		OtherEvent
	}
	
	public enum EventParamType {
		Timestamp,
		InitBatteryLevel,
		DrainagePeriod,
		BatteryLevel,
		Cpu,
		UsedApp,
		UptimeMillis,
		FailCause,
		DataEnabled,
		FreeStorage,
		TotalStorage,
		DataPlanConsumed,
		DataPlanLimit,
		Apn,
		DataPlan
	}
	
	public enum EventType {
		LowRam,
		BatteryDrainage,
		HighTemperature,
		Unknown,
		CallDrop,
		CallFail,
		PdpDrop,
		PdpFail,
		LowStorageAvailable,
		DataPlanLimit,
		DataPlanThresholdReached,
		WeeklyDataUsage,
		MonthlyDataUsage
	}
		
	/*******************/
	// Connectivity Test
	/*******************/
	
	public enum ConnectivityTestError {
		ErrorNoSim,
		ErrorNoWifiEstablished,
		ErrorSimPinRequired,
		ErrorNoWifiSSIDDetected,
		ErrorSimPukRequired,
		ErrorSimStatusUnknown,
		ErrorSimLocked,
		ErrorAirplaneMode,
		ErrorNoNetOperatorName,
		ErrorNoService,
		ErrorEmergencyOnly,
		ErrorNoIpAllocated,
		ErrorDataDisabled,
		ErrorNoConnectivity,
		ErrorPdpDrop,
		ErrorPdpFail,
		ErrorDataTransfer,
		ErrorNoDataTechnologyDetected;
	}
	
	public enum ConnectivityTestWarning {
		WarningPoorCoverage,
		WarningNetworkSelectionManual,
		Warning2gDetected,
		WarningRATChanged,
		WarningNoApnDetected,
		WarningDataRoamingDetected,
		WarningDataRoamingDisabled,
		WarningVpnDetected,
		WarningWifiHotSpot,
		WarningTetheringEnabled;
	}
		
	public enum ConnectivityTaskType {
        NetworkAvailability,
        MobileSettings,
        SignalLevel,
        DataTransfer;
    }
	
	public enum HttpResponse {
		
		ResponseUnknown(0),
		ResponseOk(200),
		ResponseInvalidRequest(400),
		ResponseUnauthorized(401),
		ResponseNotFound(404),
		ResponseAlreadyRegistered(406),
		ResponseInvalidXml(427),
		ResponseInvalidInstallId(436),
		ResponseTooManyRegisteredUsers(440),
		ResponseUserProfileIncompatiblity(464),
		ResponseMissingMessages(442),
		ResponseInvalidAccessToCompany(445),
		ResponseUserBlacklisted(447),
		ResponseUnsupportedDevice(480),
		ResponseUnsupportedOperator(481),
		ResponseInternalServerException(500),
		ResponseServerNotAvailable(502),
		ResponseServerTemporarilyUnavailable(503);
		    
		/**
		 * Set once by the constructor. Codes are unique among the constants, so fromValue and
		 * getValue round-trip for every listed code.
		 */
		private final int value;
		    
		private HttpResponse(int val) {
			value = val;
		}
		    
		public final int getValue() {
			return value;
		}
		
		/**
		 * Package-private lookup from a raw status code. Any code not listed falls back to
		 * ResponseUnknown, the same as 0. For example, fromValue(403) returns ResponseUnknown,
		 * whose getValue() is 0, so the original code is lost. A new constant needs its own case
		 * here as well as its declaration, or it can never be produced.
		 */
		static HttpResponse fromValue(int httpCode) {
			HttpResponse r;
			
			switch (httpCode) {
			case 0:
				r = ResponseUnknown;
				break;
			case 200:
				r = ResponseOk;
				break;
			case 400:
				r = ResponseInvalidRequest;
				break;
			case 401:
				r = ResponseUnauthorized;
				break;
			case 404:
				r = ResponseNotFound;
				break;
			case 406:
				r = ResponseAlreadyRegistered;
				break;
			case 427:
				r = ResponseInvalidXml;
				break;
			case 436:
				r = ResponseInvalidInstallId;
				break;
			case 440:
				r = ResponseTooManyRegisteredUsers;
				break;
			case 442:
				r = ResponseMissingMessages;
				break;
			case 445:
				r = ResponseInvalidAccessToCompany;
				break;
			case 447:
				r = ResponseUserBlacklisted;
				break;
			case 464:
				r = ResponseUserProfileIncompatiblity;
				break;
			case 480:
				r = ResponseUnsupportedDevice;
				break;
			case 481:
				r = ResponseUnsupportedOperator;
				break;
			case 500:
				r = ResponseInternalServerException;
				break;
			case 502:
				r = ResponseServerNotAvailable;
				break;
			case 503:
				r = ResponseServerTemporarilyUnavailable;
				break;
			default:
				r = ResponseUnknown;
			}		
			
			return r;
		}
	}	
}
