package ch.dorlevan.nxdroid.lib.events.listener;

import ch.dorlevan.nxdroid.lib.events.Listener;

/**
 * A LogWriterAgentListener listens to start and stop of the log writing agent.
 */
public abstract class LogWriterAgentListener implements Listener {

	/**
	 * This method is invoked when the log writing agent has started.
	 */
	public abstract void onLogWritingAgentStarted();

	/**
	 * This method is invoked when the log writing agent has ended.
	 */
	public abstract void onLogWritingAgentEnded();
}
