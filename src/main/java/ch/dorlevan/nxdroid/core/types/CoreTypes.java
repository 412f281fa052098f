package ch.dorlevan.nxdroid.core.types;

/**
 * The core's integer codes of the persistent notification types, which
 * Types.PersistentNotificationType converts to and from.
 */
public final class CoreTypes {

	public static final int NONE = 0;
	public static final int DATA_PLAN_USAGE = 1;
}
