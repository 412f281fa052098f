/*
 * Names two missing-capability messages and a listener type with no callbacks.
 */
package ch.dorlevan.nxdroid.core.subscribers;

public class CapabilitiesSubscriber extends Subscriber<CapabilitiesSubscriber.Listener> {
	public enum Message {
		MSG_PCAP_FILTER_NOT_AVAILABLE,
		MSG_DIAG_NOT_AVAILABLE
	}

	public interface Listener {

	}
}
