package ch.dorlevan.nxdroid.lib.events.listener;

import ch.dorlevan.nxdroid.lib.events.Listener;

/**
 * Notified when an event in communication with the server happens.
 */
public abstract class ServerCommListener implements Listener {
	/**
	 * Start and end callbacks come in pairs for configuration refresh and packet upload.
	 * onJobListChange stands alone.
	 */
	public abstract void onRefreshingConfigurationStart();
	public abstract void onRefreshingConfigurationEnd();
	public abstract void onPacketUploadStart();
	public abstract void onPacketUploadEnd();
	public abstract void onJobListChange();
}
