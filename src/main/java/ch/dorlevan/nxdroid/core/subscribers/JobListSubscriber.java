/*
 * refresh loads the stored jobs on the executor, tells each listener the list was refreshed, then
 * passes every job to the job runner; a failed load or throwing listener skips the later steps
 * silently.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import ch.dorlevan.nxdroid.core.persistence.entities.Job;

import java.util.LinkedList;
import java.util.List;

public class JobListSubscriber extends Subscriber<JobListSubscriber.Listener> {
	public interface Listener {
		void onJobsRefreshed();
	}

	public synchronized final void refresh() {

		final LinkedList<Listener> list = listeners;

		executor.execute(new Runnable() {
			public void run(){
				try {
					List<Job> jobs = manager.storage.jobStore.loadJobs();

					for (Listener listener : list) {
						listener.onJobsRefreshed();
					}

					for (Job job : jobs)
						manager.execution.jobRunner.handleJob(job);
				}
				catch (Exception e) {}
			}
		});
	}
}
