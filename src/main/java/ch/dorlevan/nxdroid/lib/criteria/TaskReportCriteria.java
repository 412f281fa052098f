/*
 * Mutable holder for four task-report criteria: task type, connectivity type, call direction and
 * net direction. Every field starts null and changes only through its unchecked setter.
 */
package ch.dorlevan.nxdroid.lib.criteria;

import ch.dorlevan.nxdroid.lib.Types.CallDirection;
import ch.dorlevan.nxdroid.lib.Types.ConnectivityType;
import ch.dorlevan.nxdroid.lib.Types.NetDirection;
import ch.dorlevan.nxdroid.lib.Types.TaskType;

public class TaskReportCriteria {
	/**
	 * Read through getType and written through setType, not through accessors named after the
	 * field.
	 */
	private TaskType type;
	private ConnectivityType connectivityType;
	private CallDirection callDirection;
	private NetDirection netDirection;


	public CallDirection getCallDirection(){
		return callDirection;
	}

	public ConnectivityType getConnectivityType(){
		return connectivityType;
	}

	public NetDirection getNetDirection(){
		return netDirection;
	}

	public TaskType getType(){
		return type;
	}

	public void setCallDirection(CallDirection callDirection){
		this.callDirection = callDirection;
	}

	public void setConnectivityType(ConnectivityType connectivityType){
		this.connectivityType = connectivityType;
	}

	public void setNetDirection(NetDirection netDirection){
		this.netDirection = netDirection;
	}

	public void setType(TaskType type){
		this.type = type;
	}
}
