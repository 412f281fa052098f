package ch.dorlevan.nxdroid.lib.events.listener;

import ch.dorlevan.nxdroid.lib.events.Listener;
import ch.dorlevan.nxdroid.lib.reports.EventReport;
import ch.dorlevan.nxdroid.lib.reports.TaskReport;

/**
 * This is the main Listener for reports.
 * 
 * <p>It receives event reports, task reports and notifications about
 * new log agent call, feedback and job reports.
 */
public abstract class ReportListener implements Listener{

	/**
	 * Notifies the user that a new Event Report has arrived.
	 * @param report The report just arrived.
	 */
	public abstract void onEventReport(EventReport report);

	/**
	 * Spawned when a new Log Agent Call Report has arrived.
	 */
	public abstract void onLogAgentCallReport();

	/**
	 * Spawned when a new Log Agent Feedback Report has arrived.
	 */
	public abstract void onLogAgentFeedbackReport();

	/**
	 * Spawned when a new Log Agent Job Report has arrived.
	 */
	public abstract void onLogAgentJobReport(); 

	/**
	 * Method is fired when a new TaskReport is triggered when doing a task.
	 * 
	 * @param taskReport the report that was generated.
	 */
	public abstract void onNewTaskReport(TaskReport taskReport);
}
