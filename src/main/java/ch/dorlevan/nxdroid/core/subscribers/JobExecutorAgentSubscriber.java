/*
 * Translates job-execution events into typed listener callbacks. handleEvent casts the registered
 * listener and the event type, reads that message's parameters by string key, and calls the
 * matching JobExecutorAgentListener method. Job ending, cycle starting and task ending read
 * parameters but produce no callback, and several callbacks receive fewer values than the event
 * carries. Integer, long and float parameters are unboxed, so a missing one throws a
 * NullPointerException before the listener is called.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import android.webkit.WebView;

import ch.dorlevan.host.ServiceHost;
import ch.dorlevan.events.Event;
import ch.dorlevan.events.EventSubscriber;
import ch.dorlevan.nxdroid.core.jobs.results.TaskResult;
import ch.dorlevan.nxdroid.core.jobs.execution.CycleSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.JobRecord;
import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;
import ch.dorlevan.nxdroid.core.model.JobOutcome;
import ch.dorlevan.nxdroid.core.model.JobStatus;
import ch.dorlevan.nxdroid.core.model.License;
import ch.dorlevan.nxdroid.core.model.SessionTrigger;

public class JobExecutorAgentSubscriber extends EventSubscriber {
	public enum JobExecutionMessage {
		MSG_JOB_STARTING,
		MSG_JOB_STARTED,
		MSG_JOB_ENDING,
		MSG_JOB_ENDED,
		
		MSG_CYCLE_STARTING,
		MSG_CYCLE_STARTED,
		MSG_CYCLE_ENDING,
		MSG_CYCLE_ENDED,
		
		MSG_TASK_STARTING,
		MSG_TASK_STARTED,
		MSG_TASK_ENDING,	
		MSG_TASK_ENDED,
		
		MSG_ON_REPETITION_STARTED,
		MSG_ON_REPETITION_ENDED,
		
		MSG_ON_RESULT,
		
		MSG_JOB_PROGRESS,
		MSG_BYTES_TRANSFERRED,
		MSG_WEBVIEW_NEED_REFRESH,
		
		MSG_LOG,
		MSG_PLAYER_REQUESTED,
		MSG_SMS_UPDATE_STATE
	}

	public JobExecutorAgentSubscriber(ServiceHost serviceHost) {
		super(serviceHost);
	}

	@Override
	public final void handleEvent(Object listener, Event event) {
		// Every registered object must implement JobExecutorAgentListener, or this cast throws
		// ClassCastException.
		final JobExecutorAgentListener l = (JobExecutorAgentListener)listener;
        
		// The type must be a JobExecutionMessage; a null type makes the switch throw
		// NullPointerException.
		JobExecutionMessage message = (JobExecutionMessage)event.type;

        switch(message) {
        	case MSG_JOB_STARTING:
				JobRecord spec = (JobRecord)event.getParam("param_main_spec");
        		// License and trigger are passed straight from the event without unboxing, so
        		// either may be null.
        		l.onJobStarting((License)event.getParam("param_license"), (SessionTrigger)event.getParam("param_session_trigger"), spec);
        		break;
        	case MSG_JOB_STARTED: {
				JobRecord record = (JobRecord)event.getParam("param_main_spec");
				l.onJobStarted(record);
				break;
			}
        	case MSG_JOB_ENDING: {
				// Parameters are looked up but nothing is forwarded; listeners hear about the
				// job's end only through MSG_JOB_ENDED.
				event.getParam("param_main_spec");
				event.getParam("param_job_status");
				break;
			}
        	case MSG_JOB_ENDED: {
				event.getParam("param_main_spec");
				JobStatus status = (JobStatus)event.getParam("param_job_status");
				l.onJobEnded(status);
				break;
			}
        	case MSG_CYCLE_STARTING: {
				event.getParam("param_cycle_spec");
        		break;
        	}
        	case MSG_CYCLE_STARTED: {
				// Both counters are unboxed from Integer; the total becomes the listener's second
				// argument, so cycle 0 of 4 arrives as (0, 4, spec).
				int cycle = (Integer)event.getParam("param_current_cycle");
				int totalCycle = (Integer)event.getParam("param_cycle_total_cycle");
				CycleSpec task = (CycleSpec)event.getParam("param_cycle_spec");
				l.onCycleStarted(cycle, totalCycle, task);
				break;
			}
        	case MSG_CYCLE_ENDING: {
				event.getParam("param_cycle_spec");
				JobStatus status = (JobStatus)event.getParam("param_job_status");
				l.onCycleEnding(status);
				break;
			}
        	case MSG_CYCLE_ENDED: {
				event.getParam("param_cycle_spec");
				event.getParam("param_job_status");
				l.onCycleEnded();
				break;
			}
        	case MSG_TASK_STARTING: {
				RepetitionSpec task = (RepetitionSpec) event.getParam("param_repetition_spec");
				event.getParam("param_loop_spec");
				int currentCycle = (Integer)event.getParam("param_current_cycle");
				int currentTask = (Integer)event.getParam("param_current_task");
				// Listeners see the task start as onRepetitionStarting with only the repetition
				// spec; the loop spec and indices are read and dropped.
				l.onRepetitionStarting(task);
				break;
			}
        	case MSG_TASK_STARTED: {
				RepetitionSpec task = (RepetitionSpec) event.getParam("param_repetition_spec");
				LoopSpec repetition = (LoopSpec) event.getParam("param_loop_spec");
				int currentCycle = (Integer)event.getParam("param_current_cycle");
				int currentTask = (Integer)event.getParam("param_current_task");
				l.onTaskStarted(task, repetition, currentCycle, currentTask);
				break;
			}
        	case MSG_TASK_ENDING: {
				event.getParam("param_repetition_spec");
				event.getParam("param_loop_spec");
				event.getParam("param_task_status");
				// These unboxings still require both counters to be present even though no
				// callback follows.
				int currentCycle = (Integer)event.getParam("param_current_cycle");
				int currentTask = (Integer)event.getParam("param_current_task");
				break;
			}
        	case MSG_TASK_ENDED: {
				RepetitionSpec repetitionSpec = (RepetitionSpec) event.getParam("param_repetition_spec");
				LoopSpec loopSpec = (LoopSpec) event.getParam("param_loop_spec");
				// The status must be a JobOutcome; ExecutorAgentListenerCache checks it for
				// CancelledUser.
				JobOutcome taskStatus = (JobOutcome)event.getParam("param_task_status");
				int currentCycle = (Integer)event.getParam("param_current_cycle");
				int currentTask = (Integer)event.getParam("param_current_task");
				l.onTaskEnded(repetitionSpec, loopSpec, taskStatus, currentCycle, currentTask);
				break;
			}
        	case MSG_ON_REPETITION_STARTED: {
				RepetitionSpec task = (RepetitionSpec) event.getParam("param_repetition_spec");
				LoopSpec repetition = (LoopSpec) event.getParam("param_loop_spec");
				int currentCycle = (Integer)event.getParam("param_current_cycle");
				int currentTask = (Integer)event.getParam("param_current_task");
				int currentRepetition = (Integer)event.getParam("param_current_repetition");
				// Only the repetition index is forwarded as the third argument; the cycle and task
				// indices are unboxed and dropped.
				l.onRepetitionStarted(task, repetition, currentRepetition);
				break;
			}
        	case MSG_ON_REPETITION_ENDED: {
				TaskResult taskResult = (TaskResult)event.getParam("param_task_result");
				event.getParam("param_repetition_spec");
				event.getParam("param_loop_spec");
				int currentCycle = (Integer)event.getParam("param_current_cycle");
				int currentTask = (Integer)event.getParam("param_current_task");
				int currentRepetition = (Integer)event.getParam("param_current_repetition");
				// The listener receives only the result, yet all three counters must still unbox
				// first.
				l.onRepetitionEnded(taskResult);
				break;
			}
        	case MSG_ON_RESULT: {
				TaskResult taskResult = (TaskResult)event.getParam("param_task_result");
				int currentCycle = (Integer)event.getParam("param_current_cycle");
				int currentTask = (Integer)event.getParam("param_current_task");
				int currentRepetition = (Integer)event.getParam("param_current_repetition");
				// As with repetition end, only the result is forwarded after the three counters
				// unbox.
				l.onResult(taskResult);
				break;
			}
        	case MSG_JOB_PROGRESS:
				// Four progress values are unboxed; the listener's second argument is the
				// repetition progress, not the cycle or task progress.
				float overallProgress = (Float)event.getParam("param_overall_progress");
				float cycleProgress = (Float)event.getParam("param_cycle_progress");
				float taskProgress = (Float)event.getParam("param_task_progress");
				float repetitionProgress = (Float)event.getParam("param_repetition_progress");
        		l.onProgress(overallProgress, repetitionProgress);
        		break;
        	case MSG_BYTES_TRANSFERRED:
				// Total bytes must be a Long and the delta an Integer; another boxed type throws
				// ClassCastException.
				long totalBytes = (Long)event.getParam("param_bytes_transferred");
				int deltaInSeconds = (Integer)event.getParam("param_seconds_delta");
        		l.onBytesTransferred(totalBytes, deltaInSeconds);
        		break;
        	case MSG_WEBVIEW_NEED_REFRESH:
				WebView webView = (WebView)event.getParam("param_web_view");
        		l.onWebViewRefresh(webView);
        		break;
        	case MSG_LOG:
				String string = (String)event.getParam("param_log_string");
        		l.onLog(string);
        		break;
        	case MSG_PLAYER_REQUESTED:
        		l.onPlayerRequested();
        		break;
        	case MSG_SMS_UPDATE_STATE:		
        		// Both values are cast without unboxing, so nulls pass through to the listener.
        		l.onSmsUpdate((Integer)event.getParam("param_sms_iteration"), (String)event.getParam("param_sms_state"));
        		break;
        }
    }
	
	/**
	 * Callbacks invoked by handleEvent, one per forwarded message; onCycleStarted receives the
	 * total cycle count as its second parameter.
	 */
	public interface JobExecutorAgentListener {
		void onJobStarting(License license, SessionTrigger trigger, JobRecord jobSpec);

		void onJobStarted(JobRecord spec);
		
		void onCycleStarted(int repetition, int repetitionSpectIgnored, CycleSpec task);

		void onCycleEnding(JobStatus jobStatus);

		void onRepetitionStarting(RepetitionSpec task);

		void onProgress(float overallProgress, float repetitionXferProgress);

		void onResult(TaskResult result);
		
		void onJobEnded(JobStatus status); 
		
		void onCycleEnded();
		
		void onTaskEnded(RepetitionSpec task, LoopSpec repetition, JobOutcome taskOutcome, int currentCycle, int currentTask);
		
		void onTaskStarted(RepetitionSpec task, LoopSpec repetition, int currentCycle, int currentTask);
		

		// some more specialized events
		void onRepetitionStarted(RepetitionSpec task, LoopSpec repetission, int sourceToDestinationIndex);

		void onRepetitionEnded(TaskResult taskResult);
		
		void onLog(String logString);

		void onBytesTransferred(long totalBytesXferred, int deltaInSeconds);

		void onWebViewRefresh(WebView webView);

		void onPlayerRequested();

		void onSmsUpdate(Integer messageSent, String sslSocketType);
	}
}
