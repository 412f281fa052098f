/*
 * Builds a readable progress log of a running job: the constructor registers this object with a
 * JobExecutorAgentSubscriber, and the callbacks append lines to the shared log at
 * app.session.jobMonitor. onJobStarting empties the log, so it holds only the current job. Ping
 * output is split across two callbacks: onRepetitionStarted writes the attempt without a line
 * break and onRepetitionEnded finishes the line with the round-trip time. Callbacks with empty
 * bodies add nothing to the log.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import android.webkit.WebView;

import ch.dorlevan.util.TextUtil;
import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.jobs.results.TaskResult;
import ch.dorlevan.nxdroid.core.jobs.execution.CycleSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.FtpTransferSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.HttpTransferSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.JobRecord;
import ch.dorlevan.nxdroid.core.jobs.execution.PhoneCallSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.PingSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.BrowserSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.VideoStreamSpec;
import ch.dorlevan.nxdroid.core.jobs.tasks.network.ping.PingTask;
import ch.dorlevan.nxdroid.core.model.Direction;
import ch.dorlevan.nxdroid.core.model.JobOutcome;
import ch.dorlevan.nxdroid.core.model.JobStatus;
import ch.dorlevan.nxdroid.core.model.License;
import ch.dorlevan.nxdroid.core.model.SessionTrigger;

public class ExecutorAgentListenerCache implements JobExecutorAgentSubscriber.JobExecutorAgentListener
{
	/**
	 * The core singleton is looked up once per instance; every write goes through its session's
	 * job monitor log.
	 */
	NxCore app = NxCore.getInstance();
	
	public ExecutorAgentListenerCache(JobExecutorAgentSubscriber subscriber) {
		// Registration happens here, so constructing the object is all it takes to start receiving
		// job events.
		subscriber.addListener(this);
	}
	
	@Override
	public final void onProgress(float overallProgress, float smoothedOverallProgress) {
	}
	
	@Override
	public final void onJobStarting(License session, SessionTrigger trigger, JobRecord spec) {
		// Truncates the log to length zero so lines from a previous job don't carry over.
		app.session.jobMonitor.log.setLength(0);
	}

	/**
	 * This entry point notifies that the Result has become available.
	 * Works only in Ping mode so far.
	 * 
	 */
	@Override public final void onRepetitionEnded(TaskResult result) {

		// Only ping results are logged; results of every other task type are ignored here.
		if (result instanceof PingTask){
			PingTask pTask = (PingTask)result;
			Integer ms = pTask.getRoundTripTime();
			// A null round-trip time means no time was measured; either way the text ends the line
			// opened by onRepetitionStarted, for example Sending ping: 1/5 ... 23 ms.
			if (ms != null)
				app.session.jobMonitor.log.append(TextUtil.format("%d ms\n", ms));
			else
				app.session.jobMonitor.log.append(TextUtil.format("failed\n", ms));
		}
	}

	@Override
	public final void onRepetitionStarted(RepetitionSpec task, LoopSpec repetitionSpecIgnored, int repetition) {
		// Repetition indices are zero-based, so the first of five repetitions prints as 1/5; the
		// total comes from the loop spec's repetitions field. Spec types without a branch log
		// nothing.
		if (task instanceof FtpTransferSpec) {
			app.session.jobMonitor.log.append(TextUtil.format("FTP Repetition: %d/%d\n", repetition + 1, repetitionSpecIgnored.repetitions));
		}
		else if (task instanceof HttpTransferSpec) {
			app.session.jobMonitor.log.append(TextUtil.format("HTTP Repetition: %d/%d\n", repetition + 1, repetitionSpecIgnored.repetitions));
		}
		else if (task instanceof PingSpec) {
			// No line break: onRepetitionEnded appends the ping result to this same line.
			app.session.jobMonitor.log.append(TextUtil.format("Sending ping: %d/%d ... ", repetition + 1, repetitionSpecIgnored.repetitions));
		}
		else if (task instanceof BrowserSpec) {
			app.session.jobMonitor.log.append(TextUtil.format("Browser Repetition: %d/%d\n", repetition + 1, repetitionSpecIgnored.repetitions));
		}
		else if (task instanceof PhoneCallSpec) {
			app.session.jobMonitor.log.append(TextUtil.format("Call Repetition: %d/%d\n", repetition + 1, repetitionSpecIgnored.repetitions));
		}
	}
	
	@Override
	public final void onBytesTransferred(long totalBytesXferred, int deltaInSeconds) {
	}
	
	@Override
	public final void onJobStarted(JobRecord spec) {
	}

	@Override
	public final void onJobEnded(JobStatus stats) {
		app.session.jobMonitor.log.append("Job ended\n");
	}
	
	@Override
	public final void onLog(String logString) {
		app.session.jobMonitor.log.append(logString + "\n");
	}

	@Override
	public final void onTaskStarted(RepetitionSpec task, LoopSpec repetition, int currentCycle, int currentTask) {}

	@Override
	public final void onTaskEnded(RepetitionSpec repetitionSpec,
			LoopSpec loopSpec, JobOutcome taskOutcome, int currentCycle, int currentTask) {
		
		// A user cancellation is logged the same way for every task type and replaces the
		// type-specific end line.
		if (taskOutcome == JobOutcome.CancelledUser)
			app.session.jobMonitor.log.append("Cancelled\n");
		else {

			if (repetitionSpec instanceof FtpTransferSpec) {
				app.session.jobMonitor.log.append("FTP ended\n");
			}
			else if (repetitionSpec instanceof HttpTransferSpec) {
				app.session.jobMonitor.log.append("HTTP ended\n");
			}
			else if (repetitionSpec instanceof PingSpec) {
				// pings report their end through their results
			}
			else if (repetitionSpec instanceof BrowserSpec) {
				app.session.jobMonitor.log.append("Browser ended\n");
			}
			else if (repetitionSpec instanceof PhoneCallSpec) {
				app.session.jobMonitor.log.append("Call ended\n");
			}
			else if (repetitionSpec instanceof VideoStreamSpec) {
				app.session.jobMonitor.log.append("Video streaming ended\n");
			}
		}
	}

	@Override
	public final void onResult(TaskResult result) {
	}

	@Override
	public final void onCycleStarted(int repetition, int repetitionSpecIgnored, CycleSpec task) {
		// The second argument holds the total cycle count, so cycle index 2 of 3 prints as Cycle:
		// 3/3.
		app.session.jobMonitor.log.append(TextUtil.format("Cycle: %d/%d\n", repetition + 1, repetitionSpecIgnored));
	}

	@Override
	public final void onCycleEnded() {
	}

	@Override
	public final void onRepetitionStarting(RepetitionSpec task) {
		if (task instanceof FtpTransferSpec) {
			FtpTransferSpec ftp = (FtpTransferSpec)task;
			// Any direction other than Up is reported as a download.
			if (ftp.direction == Direction.Up)
				app.session.jobMonitor.log.append("Starting FTP Up transfer\n");
			else
				app.session.jobMonitor.log.append("Starting FTP Down transfer\n");
		}
		else if (task instanceof HttpTransferSpec) {
			HttpTransferSpec http = (HttpTransferSpec)task;
			// HTTP uploads are labelled PUT and every other direction GET.
			if (http.direction == Direction.Up)
				app.session.jobMonitor.log.append("Starting HTTP PUT transfer\n");
			else
				app.session.jobMonitor.log.append("Starting HTTP GET transfer\n");
		}
		else if (task instanceof PingSpec) {
			// pings are announced per repetition
		}
		else if (task instanceof BrowserSpec) {
			app.session.jobMonitor.log.append("Starting Web download\n");
		}
		else if (task instanceof PhoneCallSpec) {
			PhoneCallSpec phone = (PhoneCallSpec)task;
			// The destination is concatenated as is, so a null destination prints as null.
			app.session.jobMonitor.log.append("Starting phone call (" + phone.destination + ")\n");
		}
		else if (task instanceof VideoStreamSpec) {
			app.session.jobMonitor.log.append("Starting video streaming\n");
		}
	}

	@Override
	public final void onWebViewRefresh(WebView webView) { }

	@Override
	public final void onCycleEnding(JobStatus jobStatus) {
	}

	@Override
	public final void onSmsUpdate(Integer messageSent, String sslSocketType) {
	}

	@Override
	public final void onPlayerRequested() {
	}
}
