/*
 * Delivers plan-settings notifications to listeners asynchronously: dispatch runs under the
 * subscriber's lock, takes the listener list and schedules one executor task that calls the same
 * callback on each listener.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import java.util.LinkedList;

public class AppSettingsSubscriber extends Subscriber<AppSettingsSubscriber.Listener> {
	public enum Message {
		MSG_MONTHLY_PLAN_START_DATE_CONFIGURED,
		MSG_MONTHLY_PLAN_CONFIGURED
	}

	public interface Listener {
		void onStartDateConfigured();
		void onPlanUsage(long medianBytes, int selectedDay);
		void onMonthlyPlanConfigured();
	}

	public synchronized final void dispatch(
			final Message message,
			final Long usage,
			final Integer day) {

		// Only the reference is taken; the list is walked later on the executor thread, outside
		// this lock.
		final LinkedList<Listener> list = listeners;

		executor.execute(new Runnable() {
			public void run(){
				// Any exception, including a NullPointerException from unboxing, silently ends
				// delivery to the remaining listeners. A null message reaches the last branch,
				// which unboxes both values.
				try {
					for (Listener listener : list) {
						// unboxing rejects a missing value before notifying
						if (message == Message.MSG_MONTHLY_PLAN_START_DATE_CONFIGURED) {
							day.intValue();
							listener.onStartDateConfigured();
						}
						else if (message == Message.MSG_MONTHLY_PLAN_CONFIGURED) {
							usage.longValue();
							listener.onMonthlyPlanConfigured();
						}
						else
							listener.onPlanUsage(usage, day);
					}
				} catch (Exception e) {}
			}
		});
	}
}
