/*
 * Abstract callbacks for a connectivity test. They cover its start and end, the start and end of
 * each connectivity task, and changes in the network condition status.
 */
package ch.dorlevan.nxdroid.lib.events.listener;

import ch.dorlevan.nxdroid.lib.Types.ConnectivityTaskType;
import ch.dorlevan.nxdroid.lib.Types.ConnectivityType;
import ch.dorlevan.nxdroid.lib.events.Listener;
import ch.dorlevan.nxdroid.lib.reports.ConnectivityTaskReport;

public abstract class ConnectivityTestListener implements Listener{
	public abstract void onStart(ConnectivityType networkType);
	public abstract void onEnd();
	public abstract void onTaskStart(ConnectivityTaskType taskType);
	/**
	 * The end callback receives a ConnectivityTaskReport, while the start callback gets only the
	 * task type.
	 */
	public abstract void onTaskEnd(ConnectivityTaskReport taskReport);
	public abstract void onNetworkConditionStatusChanged(ConnectivityType networkType);
}
