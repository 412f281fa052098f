/*
 * Wraps a JobRecord as a Job together with its current cycle, storing a null cycle as 0.
 */
package ch.dorlevan.nxdroid.lib.test;

import ch.dorlevan.nxdroid.core.jobs.execution.JobRecord;

public class RunningJob
{
	private Job job;
	private Integer currentCycle;

	RunningJob(JobRecord job, Integer cycle)
	{
		currentCycle = (cycle == null) ? 0 : cycle;
		this.job = new Job(job);
	}

	public Integer getCurrentCycle()
	{
		return currentCycle;
	}

	public Job getJob()
	{
		return job;
	}
}
