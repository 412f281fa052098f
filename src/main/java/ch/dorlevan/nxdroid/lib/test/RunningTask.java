/*
 * Holds one task built from a repetition spec and a loop, along with the cycle and repetition it
 * belongs to. Both counters fall back to 0 when null, so their getters never return null.
 */
package ch.dorlevan.nxdroid.lib.test;

import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;
import ch.dorlevan.nxdroid.lib.test.spec.Task;
import ch.dorlevan.nxdroid.lib.test.spec.TaskFactory;

public class RunningTask
{
	private Task task;
	private Integer currentCycle;
	private Integer currentRepetition;

	RunningTask(RepetitionSpec repetitionSpec, LoopSpec loop, Integer cycle, Integer repetition)
	{
		currentCycle = (cycle == null) ? 0 : cycle;
		currentRepetition = (repetition != null) ? repetition : 0;
		// The task is built once here and then handed out by getTask, not rebuilt on each call.
		task = TaskFactory.create(repetitionSpec, loop);
	}

	public Integer getCurrentCycle()
	{
		return currentCycle;
	}

	public Integer getCurrentRepetition()
	{
		return currentRepetition;
	}

	/**
	 * Returns the same value as {@link #getCurrentRepetition()}.
	 */
	public Integer getCurrentTask()
	{
		return currentRepetition;
	}

	public Task getTask()
	{
		return task;
	}
}
