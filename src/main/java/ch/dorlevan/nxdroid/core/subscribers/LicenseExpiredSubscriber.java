/*
 * Subscriber for license expiry whose listener declares no callbacks.
 */
package ch.dorlevan.nxdroid.core.subscribers;

public class LicenseExpiredSubscriber extends Subscriber<LicenseExpiredSubscriber.Listener> {
	public interface Listener {

	}
}
