package ch.dorlevan.nxdroid.lib.events.listener;

import ch.dorlevan.nxdroid.lib.events.Listener;

/**
 * Notified when permissions need to be requested at runtime.
 */
public abstract class PermissionListener implements Listener {
	/**
	 * The array lists the permission names that still need a runtime request.
	 */
	public abstract void onPermissionsRequest(String [] permissionsToRequest);
}
