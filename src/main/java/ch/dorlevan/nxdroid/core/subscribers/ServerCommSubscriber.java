/*
 * Relays server communication and account changes to listeners on the shared executor: publish
 * sends a bare message through dispatch with no client or ids, while dispatch carries a Client
 * plus agent and vpg ids to the profile and license callbacks.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import ch.dorlevan.nxdroid.core.persistence.entities.Client;

import java.util.LinkedList;

public class ServerCommSubscriber extends Subscriber<ServerCommSubscriber.Listener> {
	
	public static enum Message {
		MSG_SERVER_COMM_STARTED,
		MSG_SERVER_COMM_ENDED,
		MSG_USER_PROFILE_CHANGED,
		MSG_SERVER_AGENT_LICENSE_CHANGED;
	}

	public static interface Listener {
		void onUserProfileChanged(Client user, Integer agentId, Integer vpgId);
		void onLicenseChanged(Client user, Integer agentId, Integer vpgId);
		void onServerCommStarted();
		void onServerCommEnded();
	}
	
	/**
	 * Suited to the start and end messages; a profile or license message sent here reaches
	 * listeners with all three arguments null.
	 */
	public final synchronized void publish(Message message) {
		this.dispatch(message, null, null, null);
	}
	
	public final synchronized void dispatch(final Message message, final Client user, final Integer agentId, final Integer vpgId) {
		// Copies the current list, so later add or remove calls cannot alter this delivery.
		final LinkedList<Listener> snapshot = new LinkedList<Listener>(this.listeners);
		executor.execute(new Runnable() {
			public final void run() {
				try {
					for (Listener listener : snapshot) {
						if (message == Message.MSG_SERVER_COMM_STARTED) {
							listener.onServerCommStarted();
						} else if (message == Message.MSG_SERVER_COMM_ENDED) {
							listener.onServerCommEnded();
						} else if (message == Message.MSG_USER_PROFILE_CHANGED) {
							listener.onUserProfileChanged(user, agentId, vpgId);
						} else if (message == Message.MSG_SERVER_AGENT_LICENSE_CHANGED) {
							listener.onLicenseChanged(user, agentId, vpgId);
						}
					}
					
				} catch (Exception e) {}
			}
		});
	}

}
