/*
 * Fans connectivity-test progress out to listeners. Each public post method fills the arguments
 * its message needs, defaults the rest, and calls dispatch, which schedules one executor task that
 * invokes the matching callback on every listener. The message decides which callback runs, not
 * the post method: postEvent(MSG_TASK_END) would reach onTaskEnd with index 0, null lists and an
 * empty Bundle.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import android.os.Bundle;

import ch.dorlevan.nxdroid.core.connectivity.ConnectivityCheck;
import ch.dorlevan.nxdroid.core.connectivity.ConnectivityResult;
import ch.dorlevan.nxdroid.core.model.ConnectivityType;

import java.util.LinkedList;
import java.util.List;

public class ConnectivityTestSubscriber extends Subscriber<ConnectivityTestSubscriber.Listener> {
	public enum Message {
		MSG_START,
		MSG_TASK_START,
		MSG_TASK_END,
		MSG_ON_NETWORK_CONDITION_STATUS_CHANGED,
		MSG_END
	}

	public interface Listener {
		void onStart(
				ConnectivityType networkCondition);
		void onTaskStart(
				int taskIndex);
		void onTaskEnd(
				int taskIndex,
				List<ConnectivityCheck> checks,
				List<ConnectivityResult> checkResults,
				Bundle artifacts);
		void onNetworkConditionChanged(
				ConnectivityType networkCondition);
		void onEnd();
	}

	/**
	 * Calls from the synchronized post methods re-enter the same monitor, so the lock is held
	 * while the task is queued, not while listeners run.
	 */
	private synchronized final void dispatch(
			final Message message,
			final List<ConnectivityCheck> checks,
			final List<ConnectivityResult> checkResults,
			final int taskIndex,
			final ConnectivityType networkCondition,
			final Bundle artifacts) {

			final LinkedList<Listener> list = listeners;

			executor.execute(new Runnable() {
				public void run(){
					// A throwing listener ends delivery to the rest of the list without any
					// report; a null message calls nothing.
					try {
						for (Listener listener : list) {
							if (message == Message.MSG_START)
								listener.onStart(networkCondition);
							else if (message == Message.MSG_TASK_START)
								listener.onTaskStart(taskIndex);
							else if (message == Message.MSG_TASK_END)
								listener.onTaskEnd(taskIndex, checks, checkResults, artifacts);
							else if (message == Message.MSG_ON_NETWORK_CONDITION_STATUS_CHANGED)
								listener.onNetworkConditionChanged(networkCondition);
							else if (message == Message.MSG_END)
								listener.onEnd();
						}
					} catch (Exception e) {}
				}
			});
	}

	public synchronized final void postEvent(Message message) {
		// Payload-free post: index 0, no lists or network, and a fresh empty Bundle rather than
		// null artifacts.
		dispatch(message, null, null, 0, null, new Bundle());
	}

	public synchronized final void postIndexed(Message message, int index) {
		dispatch(message, null, null, index, null, new Bundle());
	}

	/**
	 * Only this variant passes the caller's artifacts, which may be null.
	 */
	public synchronized final void postWithResults(Message message, int index, List<ConnectivityCheck> checks, List<ConnectivityResult> results, Bundle artifacts)
	{
		dispatch(message, checks, results, index, null, artifacts);
	}

	public synchronized final void postWithNetwork(Message message, ConnectivityType networkCondition)
	{
		// Network-condition post for onStart or onNetworkConditionChanged; the index defaults to
		// 0.
		dispatch(message, null, null, 0, networkCondition, new Bundle());
	}
}
