/*
 * Maps report events to Listener callbacks: deliver casts the listener, then compares
 * event.message with each ReportMessage constant; the three list messages carry no data, while the
 * event and task reports read a ReportEvent from event_report or a ReportTask from task_report.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import ch.dorlevan.service.ServiceHost;
import ch.dorlevan.events.Event;
import ch.dorlevan.events.EventSubscriber;
import ch.dorlevan.nxdroid.core.persistence.entities.ReportEvent;
import ch.dorlevan.nxdroid.core.persistence.entities.ReportTask;

public class ReportSubscriber extends EventSubscriber {
	
	public ReportSubscriber(ServiceHost host) {
		super(host);
	}

	public static enum ReportMessage {
		MSG_NEW_JOB_LIST,
		MSG_NEW_CALL_LIST,
		MSG_NEW_FEEDBACK_LIST,
		MSG_NEW_EVENT_REPORT,
		MSG_NEW_TASK_REPORT;
	}
	
	@Override
	public final void deliver(Object listener, Event event) {
		// This cast sits outside the try, so a listener of the wrong type throws to the caller.
		Listener l = (Listener)listener;
		// Anything thrown inside, such as a param of the wrong type or a failing listener, is
		// swallowed.
		try {
			if (event.message == ReportMessage.MSG_NEW_JOB_LIST) {
				l.onJobListChanged();
			} else if (event.message == ReportMessage.MSG_NEW_CALL_LIST) {
				l.onCallListChanged();
			} else if (event.message == ReportMessage.MSG_NEW_FEEDBACK_LIST) {
				l.onFeedbackListChanged();
			} else if (event.message == ReportMessage.MSG_NEW_EVENT_REPORT) {
				l.onEventReport((ReportEvent)event.getParam("event_report"));
			} else if (event.message == ReportMessage.MSG_NEW_TASK_REPORT) {
				l.onTaskReport((ReportTask)event.getParam("task_report"));
			}
		} catch (Exception e) {}
		
	}
	
	public static interface Listener {
		void onJobListChanged();
		void onCallListChanged();
		void onFeedbackListChanged();
		void onEventReport(ReportEvent report);
		void onTaskReport(ReportTask report);
	}
	
}
