package ch.dorlevan.nxdroid.lib.events.listener;

import ch.dorlevan.nxdroid.lib.NxDroid;

/**
 * Listener notified about the result of the NxDroid initialization.
 * 
 * <p>When Initialization succeeds or fails the appropriate method in the 
 * listener will be called,
 * passing {@link #onSuccessfulInitialization} an instance of NxDroid.
 */
public interface InitializationListener {
	public void onSuccessfulInitialization(NxDroid nxdroid);
	/**
	 * Receives no NxDroid instance and no cause. Only the success callback carries the instance.
	 */
	public void onFailedInitialization();

}
