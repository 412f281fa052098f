/*
 * Groups the string keys used in notification bundles by card kind, with Common holding keys that
 * any card's bundle can carry, such as its card type and timestamp.
 */
package ch.dorlevan.nxdroid.wall.notifications;

public final class NotificationBundleKeys {

    public static class Common {
	public final static String CARD_TYPE = "CARD_TYPE";
	public final static String TIMESTAMP = "TIMESTAMP";
    }

    public static class NoConnectivity {
	public static final String TIME_IN_NO_CONNECTIVITY = "TIME_IN_NO_CONNECTIVITY";
    }

    public static class MonthlyDataUsage {
	/**
	 * Same string as WeeklyDataUsage.DATA_CONSUMED, so one bundle can hold only one of the two
	 * values.
	 */
	public static final String DATA_CONSUMED = "DATA_CONSUMED";
    }

    public static class WeeklyDataUsage {
	public final static String DATA_CONSUMED = "DATA_CONSUMED";
    }
}
