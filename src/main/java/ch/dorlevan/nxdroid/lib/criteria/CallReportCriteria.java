/*
 * Mutable holder for four call-report criteria: direction, retainability, access status and
 * roaming. Every field starts null and is changed only through its setter, with no checks on the
 * values.
 */
package ch.dorlevan.nxdroid.lib.criteria;

import ch.dorlevan.nxdroid.lib.Types.CallAccessStatus;
import ch.dorlevan.nxdroid.lib.Types.CallDirection;
import ch.dorlevan.nxdroid.lib.Types.RetainabilityStatus;

public class CallReportCriteria {
	private CallDirection callDirection;
	private RetainabilityStatus retainabilityStatus;
	private CallAccessStatus callAccessStatus;
	/**
	 * A boxed Boolean, so it can stay null as a third state besides true and false.
	 */
	private Boolean roaming;

	public CallAccessStatus getCallAccessStatus(){
		return callAccessStatus;
	}

	public CallDirection getCallDirection(){
		return callDirection;
	}

	public RetainabilityStatus getRetainabilityStatus(){
		return retainabilityStatus;
	}

	/**
	 * Returns null until setRoaming is called, so unboxing the result to boolean would throw
	 * NullPointerException.
	 */
	public Boolean isRoaming(){
		return roaming;
	}

	public void setCallAccessStatus(CallAccessStatus callAccessStatus){
		this.callAccessStatus = callAccessStatus;
	}

	public void setCallDirection(CallDirection callDirection){
		this.callDirection = callDirection;
	}

	public void setRetainabilityStatus(RetainabilityStatus retainabilityStatus){
		this.retainabilityStatus = retainabilityStatus;
	}

	public void setRoaming(Boolean roaming){
		this.roaming = roaming;
	}
}
