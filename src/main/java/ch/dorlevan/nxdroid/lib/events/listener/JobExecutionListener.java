package ch.dorlevan.nxdroid.lib.events.listener;

import android.webkit.WebView;

import ch.dorlevan.nxdroid.lib.events.Listener;
import ch.dorlevan.nxdroid.lib.reports.TaskReport;
import ch.dorlevan.nxdroid.lib.test.RunningJob;
import ch.dorlevan.nxdroid.lib.test.RunningTask;

/**
 * A JobExecutionListener is notified about the execution of an issued job.
 * It contains lifecycle methods that are called at different points of the 
 * execution.
 */
public abstract class JobExecutionListener implements Listener{

	/**
	 * The job just started.
	 * @param runningJob 
	 * @param percentage
	 * @param completedTotalRatio
	 */
	public abstract void onJobStarted(RunningJob runningJob,float percentage,float completedTotalRatio);

	/**
	 * The current job has ended.
	 * @param percentage
	 * @param completedTotalRatio
	 */
	public abstract void onJobEndedWithJobProgress(float percentage,float completedTotalRatio);

	/**
	 * Starting a new cycle on a repeating job.
	 * @param percentage
	 * @param completedTotalRatio
	 */
	public abstract void onCycleStartedWithJobProgress(float percentage,float completedTotalRatio);

	/**
	 * The current cycle of the repeating job has ended.
	 * @param percentage
	 * @param completedTotalRatio
	 */
	public abstract void onCycleEndedWithJobProgress(float percentage,float completedTotalRatio);

	/**
	 * A single task was started
	 * @param runningTask 
	 * @param percentage
	 * @param completedTotalRatio
	 */
	public abstract void onTaskStarted(RunningTask runningTask,float percentage,float completedTotalRatio);
		/**
	 * The current task has ended.
	 */
	public abstract void onTaskEnded(RunningTask runningTask,float percentage,float completedTotalRatio);

	/**
	 * Invoked when the task has received new rtt information.
	 * @param rttd
	 */
	public abstract void onTaskRttData(RunningTask task,int rttd);

	/**
	 * Invoked when the task has transferred new data.
	 * @param transferredData
	 */
	public abstract void onTaskTransferredData(RunningTask task,int transferredData);
	/**
	 * This progress-only update has no job or task attached. It uses the same percentage and
	 * completedTotalRatio pair as the lifecycle callbacks above.
	 */
	public abstract void onUpdatedProgress(float percentage, float completedTotalRatio);
	/**
	 * Takes only the RunningTask, with none of the progress values that the other task callbacks
	 * carry.
	 */
	public abstract void onCancel(RunningTask task);


	/**
	 * Used to pass state updates of an SMS task.
	 * 
	 * @param state the integer that identifies the current state.
	 * @param message the feedback message for the state
	 */
	public abstract void onSmsUpdateState(Integer state, String message);

	/**
	 * This event reports new throughput information while tasks are running.
	 *  
	 * @param tt the total throughput
	 */
	abstract public void onNewThroughputInfo(long tt);
	
	/**
	 * This event reports a partial task result at runtime.
	 * 
	 * @param partialReport the TaskReport used to update.
	 */
	public abstract void onTaskResult(TaskReport partialReport);


	/**
	 * Invoked when the given web view needs to be refreshed.
	 * 
	 * @param wv
	 */
	public abstract void onWebViewNeedRefresh(WebView wv);
	
	
	/**
	 * Takes no arguments. Unlike onWebViewNeedRefresh, no view is handed over, so an
	 * implementation must reach any player state on its own.
	 */
	public abstract void onYouTubePlayerRequested();
}
