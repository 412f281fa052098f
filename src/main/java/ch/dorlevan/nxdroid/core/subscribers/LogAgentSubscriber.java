/*
 * Turns session events into LogAgentListener calls: deliver casts the listener and matches
 * event.message against the two LogAgentMessage constants, reading the SessionTrigger from
 * param_cyle_report; any other message is ignored.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import ch.dorlevan.service.ServiceHost;
import ch.dorlevan.events.Event;
import ch.dorlevan.events.EventSubscriber;
import ch.dorlevan.nxdroid.core.model.SessionTrigger;

public class LogAgentSubscriber extends EventSubscriber {

	public LogAgentSubscriber(ServiceHost host) {
		super(host);
	}

	public static enum LogAgentMessage {
		MSG_SESSION_START,
		MSG_SESSION_END;
	}

	@Override
	public final void deliver(Object listener, Event event) {
		LogAgentListener l = (LogAgentListener)listener;
		if (event.message == LogAgentMessage.MSG_SESSION_START) {
			// param_success feeds runNow; if getParam yields null for it, unboxing throws
			// NullPointerException, which deliver does not catch.
			l.onSessionStart((SessionTrigger)event.getParam("param_cyle_report"), (Boolean)event.getParam("param_success"));
		} else if (event.message == LogAgentMessage.MSG_SESSION_END) {
			l.onSessionEnd((SessionTrigger)event.getParam("param_cyle_report"));
		}
	}

	public static interface LogAgentListener {
		void onSessionStart(SessionTrigger cyleReport, boolean runNow);
		void onSessionEnd(SessionTrigger cyleReport);
	}

}
