/*
 * Mutable holder for a cycle status and a job name; both start null and are set without checks.
 */
package ch.dorlevan.nxdroid.lib.criteria;

import ch.dorlevan.nxdroid.lib.Types.CycleStatus;

public class CycleReportCriteria {
	private CycleStatus cycleStatus;
	private String jobName;

	public CycleStatus getCycleStatus(){
		return cycleStatus;
	}

	public String getJobName(){
		return jobName;
	}

	public void setCycleStatus(CycleStatus cycleStatus){
		this.cycleStatus = cycleStatus;
	}

	public void setJobName(String jobName){
		this.jobName = jobName;
	}
}
