/*
 * Relays upload progress to listeners on the shared executor: notifyListeners maps each of the
 * nine messages to the matching Listener callback, passing value as the step count, byte total or
 * bytes sent; calls reach a listener in posting order, one at a time, since the executor has a
 * single thread.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import java.util.LinkedList;

public class UploadLogsSubscriber extends Subscriber<UploadLogsSubscriber.Listener> {

	
	public enum Message {
		MSG_UPLOAD_STARTED,
		MSG_UPLOAD_ENDED,
		MSG_SERVER_UPLOAD_STARTED,
		MSG_SERVER_BYTES_SENDED,
		MSG_SERVER_UPLOAD_ENDED,
		MSG_FTP_UPLOAD_STARTED,
		MSG_FTP_BYTES_SENDED,
		MSG_FTP_UPLOAD_ENDED,
		MSG_SERVER_PROCESS_LOG_ENDED;
	}
	
	public static interface Listener {
		void onUploadStarted(int stepsNumber);
		void onUploadEnded();
		void onServerUploadStarted(int totalAmount);
		void onServerBytesSent(int totalSended);
		void onServerUploadEnded();
		void onFtpUploadStarted(int totalAmount);
		void onFtpBytesSent(int totalSended);
		void onFtpUploadEnded();
		void onServerLogProcessEnded();
	}

	/**
	 * param is never read; value must be an Integer for the started and bytes messages, and a
	 * wrong type or null there throws inside the try, which ends this delivery silently.
	 */
	public final synchronized void notifyListeners(final Message message, final Object param, final Object value) {
		// A copy of the current list, so registration changes after posting do not affect this
		// delivery.
		final LinkedList<Listener> snapshot = new LinkedList<Listener>(this.listeners);
		executor.execute(new Runnable() {
			public final void run() {
				try {
					for (Listener listener : snapshot) {
						if (message == Message.MSG_UPLOAD_STARTED) {
							listener.onUploadStarted((Integer)value);
						} else if (message == Message.MSG_UPLOAD_ENDED) {
							listener.onUploadEnded();
						} else if (message == Message.MSG_SERVER_UPLOAD_STARTED) {
							listener.onServerUploadStarted((Integer)value);
						} else if (message == Message.MSG_SERVER_BYTES_SENDED) {
							listener.onServerBytesSent((Integer)value);
						} else if (message == Message.MSG_SERVER_UPLOAD_ENDED) {
							listener.onServerUploadEnded();
						} else if (message == Message.MSG_FTP_UPLOAD_STARTED) {
							listener.onFtpUploadStarted((Integer)value);
						} else if (message == Message.MSG_FTP_BYTES_SENDED) {
							listener.onFtpBytesSent((Integer)value);
						} else if (message == Message.MSG_FTP_UPLOAD_ENDED) {
							listener.onFtpUploadEnded();
						} else if (message == Message.MSG_SERVER_PROCESS_LOG_ENDED) {	
							listener.onServerLogProcessEnded();
						}
					}
				} catch (Exception e) {}
			}
		});
	}
}
