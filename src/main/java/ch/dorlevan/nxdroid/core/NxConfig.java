package ch.dorlevan.nxdroid.core;

public class NxConfig {

    public static String ServerEndPoint = "https://server.example/esb";
    public static int ServerCompanyId = 293;

    public static int UserIdMethod = 0;

    public static boolean EnableCrashMonitoring = false;
    public static boolean UseSuperUserWhenNeeded = false;
    public static boolean TriggersEnabledOnPassiveByDefault = false;

    public static boolean QoS_Allowed = true;
    public static boolean QoE_Allowed = true;

    public static String expirationDate = "";

    public static boolean StartServiceWithForegroundPriority = false;

    // will be cancelled after x ms if no alerting
    public static int cancelAfterNoAlerting = 10000;

    // Enable the use of preconditions to prevent certain tests from blocking others.
    public static boolean useTriggerPreconditions = false;

    public static boolean zipFilesUnderWifi = false;

    public static int hoursPerPassivePart = 12;

    public static String samsungProviderURL = "";

    public static boolean wallAPIEnabled = false;

    // notify that we need permissions to access services and get cell information during these hours from first permissions screen
    public static long NotifyAPI23PermissionsHours = 96;

    /** Url where to find information about known special Apps / Processes relevant to disable
     *  and make the App more reliable on custom Android "App Killers" */
    public static String AppKillersJSONUrl = "";

    /** User to be used on debug builds to mark tests performed by specific users */
    public static String SurveyCode = "";

    public static boolean IsDebugBuild = false;

    public static int DebugLevel = 3;
    /**
     * Values 0 to 3 map to level names; any other value gives "Unknown(n)", so 7 becomes
     * "Unknown(7)". The default DebugLevel of 3 reads as "None".
     */
    public static String debugLevelToString(int debugLevel) {
        String output;
        switch (debugLevel) {
            case 0: output = "QA";
                break;
            case 1: output = "Silent";
                break;
            case 2: output = "EndUser";
                break;
            case 3: output = "None";
                break;

            default: output = String.format("Unknown(%d)", debugLevel);
        }
        return output;
    }

    public static int Verbosity = 1;

    /**
     * 172800 seconds is 48 hours.
     */
    public static long SendDebugLogDuringSeconds = 172800;
    public static boolean DebugProfileActivated = false;

    // Display generic or server description for server errors
    public static boolean ShowServerErrorDescription = false;
    public static boolean displayGpsWarning = false;

    // whether test notifications are enabled/disabled per default
    public static boolean enableNotificationsByDefault = true;
    public static boolean operatorDataPlanCountsUpload = true;

    public static boolean hideTechnologyTabOnMyNetwork = false;

    // When enabled, you can see traffic info of total data used by nxdroid app
    public static boolean showNxDroidTraffic = false;

    public static boolean hideAllMapViews = false;

    public static int connectivityTestRSSIThreshold = -80;
    public static int connectivityTestRXLEVThreshold = -95;
    public static int connectivityTestRSCPThreshold = -100;
    public static int connectivityTestRSRPThreshold = -100;

    public static int HeatMapGreenThreshold = -75;
    public static int HeatMapRedThreshold = -110;

    /**
     * The version parts are separate strings. With these values they read as 6.1, revision 5,
     * build 3.
     */
    public static String appVersion = "6.1";
    public static String revisionVersion = "5";
    public static String versionTag = "";
    public static String buildVersion = "3";

}
