/*
 * Holds one per-session record of packet, connection and window counters as an Entity. Its columns
 * are declared by @Column annotations on static key objects, with session_id as the only primary
 * key. Each key object is passed to the inherited get and set to read or write that column, and
 * the typed getters cast the result to Long, or to Integer for the session id. The add methods
 * grow running sums in place, so a caller can feed per-interval figures and read the totals back.
 * The min, max and MSS columns have only setters, so any comparison against earlier values is left
 * to the caller.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class LogTcpReport extends Entity {

	/**
	 * Each key is a distinct new Object that carries no data; only its identity, passed to get or
	 * set, selects the column named in its annotation.
	 */
	@Column(name = "session_id", type = Type.Integer, primaryKey = true)
	public static final Object SESSION_ID = new Object();
	
	/**
	 * Every column below is Type.Long to match the (Long) casts in the getters and add methods; a
	 * value of another type, such as an Integer, stored under one of these keys would throw
	 * ClassCastException there.
	 */
	@Column(name = "totalPackets", type = Type.Long)
	public static final Object TOTALPACKETS = new Object();
	
	@Column(name = "totalConnections", type = Type.Long)
	public static final Object TOTALCONNECTIONS = new Object();
	
	@Column(name = "mssReqMaxValue", type = Type.Long)
	public static final Object MSSREQMAXVALUE = new Object();
		
	@Column(name = "plAccUpValue", type = Type.Long)
	public static final Object PLACCUPVALUE = new Object();
	
	@Column(name = "plAccUpTotalPackets", type = Type.Long)
	public static final Object PLACCUPTOTALPACKETS = new Object();
		
	@Column(name = "rwUpMin", type = Type.Long)
	public static final Object RWUPMIN = new Object();
	
	@Column(name = "rwUpMax", type = Type.Long)
	public static final Object RWUPMAX = new Object();
	
	@Column(name = "rwAccUpValues", type = Type.Long)
	public static final Object RWACCUPVALUES = new Object();
	
	@Column(name = "rwAccUpTotalPackets", type = Type.Long)
	public static final Object RWACCUPTOTALPACKETS = new Object();

	@Column(name = "rttUpMin", type = Type.Long)
	public static final Object RTTUPMIN = new Object();
	
	@Column(name = "rttUpMax", type = Type.Long)
	public static final Object RTTUPMAX = new Object();

	@Column(name = "rttAccUpValues", type = Type.Long)
	public static final Object RTTACCUPVALUES = new Object();

	@Column(name = "rttUpTotal", type = Type.Long)
	public static final Object RTTUPTOTAL = new Object();
	
	@Column(name = "plAccDownValue", type = Type.Long)
	public static final Object PLACCDOWNVALUE = new Object();
	
	@Column(name = "plAccDownTotalPackets", type = Type.Long)
	public static final Object PLACCDOWNTOTALPACKETS = new Object();
	
	@Column(name = "rwDownMin", type = Type.Long)
	public static final Object RWDOWNMIN = new Object();
	
	@Column(name = "rwDownMax", type = Type.Long)
	public static final Object RWDOWNMAX = new Object();
	
	@Column(name = "rwAccDownValues", type = Type.Long)
	public static final Object RWACCDOWNVALUES = new Object();
	
	@Column(name = "rwAccDownTotalPackets", type = Type.Long)
	public static final Object RWACCDOWNTOTALPACKETS = new Object();

	/**
	 * Accumulates into the stored value. When nothing is stored yet, the argument becomes the
	 * value. A null argument overwrites the sum with null rather than being skipped. Example:
	 * stored 10, add 5 gives 15; then add null gives null; then add 4 starts again at 4.
	 */
	public void addPlAccDownTotalPackets(Long a_plAccDownTotalPackets) {
		if(get(PLACCDOWNTOTALPACKETS) == null || a_plAccDownTotalPackets == null) {
			set(PLACCDOWNTOTALPACKETS, a_plAccDownTotalPackets);	
		} else {
			Long newValue = (Long)get(PLACCDOWNTOTALPACKETS);
			// Unboxes, adds and reboxes into a new Long that is written back with set. Long
			// addition wraps silently past Long.MAX_VALUE, and nothing here checks for overflow.
			newValue += a_plAccDownTotalPackets;
			set(PLACCDOWNTOTALPACKETS, newValue);
		}
	}

	/**
	 * Follows the same null-resets, first-value-starts rule as addPlAccDownTotalPackets. Example:
	 * stored 7, add 2 gives 9.
	 */
	public void addPlAccDownValue(Long a_plAccDownValue) {
		if(get(PLACCDOWNVALUE) == null || a_plAccDownValue == null) {
			set(PLACCDOWNVALUE, a_plAccDownValue);	
		} else {
			Long newValue = (Long)get(PLACCDOWNVALUE);
			newValue += a_plAccDownValue;
			set(PLACCDOWNVALUE, newValue);
		}
	}

	public void addPlAccUpTotalPackets(Long addPlAccUpTotalPackets) {
		if(get(PLACCUPTOTALPACKETS) == null || addPlAccUpTotalPackets == null) {
			set(PLACCUPTOTALPACKETS, addPlAccUpTotalPackets);
		} else {
			Long newValue = (Long)get(PLACCUPTOTALPACKETS);
			newValue += addPlAccUpTotalPackets;
			set(PLACCUPTOTALPACKETS, newValue);
		}
	}

	public void addPlAccUpValue(Long addPlAccUpValue) {
		if(get(PLACCUPVALUE) == null || addPlAccUpValue == null) {
			set(PLACCUPVALUE, addPlAccUpValue);
		} else {
			Long newValue = (Long)get(PLACCUPVALUE);
			newValue += addPlAccUpValue;
			set(PLACCUPVALUE, newValue);
		}
	}

	/**
	 * A null argument clears the accumulated sum, so the next non-null add starts over from its
	 * own value instead of adding to the old one.
	 */
	public void addRttAccUpValues(Long a_rttAccUpValues) {
		if(get(RTTACCUPVALUES) == null || a_rttAccUpValues == null) {
			set(RTTACCUPVALUES, a_rttAccUpValues); 
		} else {
			Long newValue = (Long)get(RTTACCUPVALUES);
			newValue += a_rttAccUpValues;
			set(RTTACCUPVALUES, newValue); 
		}
	}

	/**
	 * Same rule as the other add methods. It runs independently of addRttAccUpValues, so the two
	 * columns only stay in step if the caller updates both together.
	 */
	public void addRttUpTotal(Long a_rttUpTotal) {
		if(get(RTTUPTOTAL) == null || a_rttUpTotal == null) {
			set(RTTUPTOTAL, a_rttUpTotal);
		} else {
			Long newValue = (Long)get(RTTUPTOTAL);
			newValue += a_rttUpTotal;
			set(RTTUPTOTAL, newValue);
		}
	}

	public void addRwAccDownTotalPackets(Long addRwAccDownTotalPackets) {
		if(get(RWACCDOWNTOTALPACKETS) == null || addRwAccDownTotalPackets == null) {
			set(RWACCDOWNTOTALPACKETS, addRwAccDownTotalPackets);
		} else {
			Long newValue = (Long)get(RWACCDOWNTOTALPACKETS);
			newValue += addRwAccDownTotalPackets;
			set(RWACCDOWNTOTALPACKETS, newValue);
		}
	}

	public void addRwAccDownValues(Long addRwAccDownValues) {
		if(get(RWACCDOWNVALUES) == null || addRwAccDownValues == null) {
			set(RWACCDOWNVALUES, addRwAccDownValues); 
		} else {
			Long newValue = (Long)get(RWACCDOWNVALUES);
			newValue += addRwAccDownValues;
			set(RWACCDOWNVALUES, newValue); 
		}
	}

	public void addRwAccUpTotalPackets(Long addRwAccUpTotalPackets) {
		if(get(RWACCUPTOTALPACKETS) == null || addRwAccUpTotalPackets == null) {
			set(RWACCUPTOTALPACKETS, addRwAccUpTotalPackets); 
		} else {
			Long newValue = (Long)get(RWACCUPTOTALPACKETS);
			newValue += addRwAccUpTotalPackets;
			set(RWACCUPTOTALPACKETS, newValue); 
		}
	}

	public void addRwAccUpValues(Long addRwAccUpValues) {
		if(get(RWACCUPVALUES) == null || addRwAccUpValues == null) {
			set(RWACCUPVALUES, addRwAccUpValues); 
		} else {
			Long newValue = (Long)get(RWACCUPVALUES);
			newValue += addRwAccUpValues;
			set(RWACCUPVALUES, newValue); 
		}
	}

	public void addTotalConnections(Long addTotalConnections) {
		if(get(TOTALCONNECTIONS) == null || addTotalConnections == null) {
			set(TOTALCONNECTIONS, addTotalConnections); 
		} else {
			Long newValue = (Long)get(TOTALCONNECTIONS);
			newValue += addTotalConnections;
			set(TOTALCONNECTIONS, newValue); 
		}
	}

	/**
	 * Example: with nothing stored, add 100 stores 100; a later add of 50 stores 150.
	 */
	public void addTotalPackets(Long addTotalPackets) {
		if(get(TOTALPACKETS) == null || addTotalPackets == null) {
			set(TOTALPACKETS, addTotalPackets);
		} else {
			Long newValue = (Long)get(TOTALPACKETS);
			newValue += addTotalPackets;
			set(TOTALPACKETS, newValue);
		}
	}

	/**
	 * Nothing in this class adds to this column, so it holds exactly what setMssReqMaxValue last
	 * stored, or null if it was never set.
	 */
	public Long getMssReqMaxValue() {
		return (Long)get(MSSREQMAXVALUE);
	}

	public Long getPlAccDownTotalPackets() {
		return (Long)get(PLACCDOWNTOTALPACKETS);
	}

	public Long getPlAccDownValue() {
		return (Long)get(PLACCDOWNVALUE);
	}

	public Long getPlAccUpTotalPackets() {
		return (Long)get(PLACCUPTOTALPACKETS);
	}

	public Long getPlAccUpValue() {
		return (Long)get(PLACCUPVALUE);
	}

	public Long getRttAccUpValues() {
		return (Long)get(RTTACCUPVALUES);
	}

	/**
	 * Min and max are plain stored values: no method here compares a new sample against them, so
	 * the caller must keep min at or below max.
	 */
	public Long getRttUpMax() {
		return (Long)get(RTTUPMAX);
	}

	public Long getRttUpMin() {
		return (Long)get(RTTUPMIN);
	}


	public Long getRttUpTotal() {
		return (Long)get(RTTUPTOTAL);
	}

	public Long getRwAccDownTotalPackets() {
		return (Long)get(RWACCDOWNTOTALPACKETS);
	}

	public Long getRwAccDownValues() {
		return (Long)get(RWACCDOWNVALUES);
	}

	public Long getRwAccUpTotalPackets() {
		return (Long)get(RWACCUPTOTALPACKETS);
	}

	public Long getRwAccUpValues() {
		return (Long)get(RWACCUPVALUES);
	}

	public Long getRwDownMax() {
		return (Long)get(RWDOWNMAX);
	}

	public Long getRwDownMin() {
		return (Long)get(RWDOWNMIN);
	}

	public Long getRwUpMax() {
		return (Long)get(RWUPMAX);
	}

	public Long getRwUpMin() {
		return (Long)get(RWUPMIN);
	}

	/**
	 * Casts to Integer to match the Type.Integer primary-key column, unlike every other getter
	 * here.
	 */
	public Integer getSessionId() {
		return (Integer) get(SESSION_ID);
	}

	public Long getTotalConnections() {
		return (Long)get(TOTALCONNECTIONS);
	}

	public Long getTotalPackets() {
		return (Long)get(TOTALPACKETS);
	}

	/**
	 * Replaces the value outright; there is no add counterpart that would take a maximum.
	 */
	public void setMssReqMaxValue(Long a_mssReqMaxValue) {
		set(MSSREQMAXVALUE, a_mssReqMaxValue);
	}

	/**
	 * Overwrites the running sum that addPlAccDownTotalPackets builds. Setting 0 before a series
	 * of adds starts a fresh total. Setting null makes the next add start from its own argument.
	 */
	public void setPlAccDownTotalPackets(Long a_plAccDownTotalPackets) {
		set(PLACCDOWNTOTALPACKETS, a_plAccDownTotalPackets);
	}

	public void setPlAccDownValue(Long a_plAccDownValue) {
		set(PLACCDOWNVALUE, a_plAccDownValue);
	}

	public void setPlAccUpTotalPackets(Long a_plAccUpTotalPackets) {
		set(PLACCUPTOTALPACKETS, a_plAccUpTotalPackets);
	}

	public void setPlAccUpValue(Long a_plAccUpValue) {
		set(PLACCUPVALUE, a_plAccUpValue);
	}

	public void setRttAccUpValues(Long a_rttAccUpValues) {
		set(RTTACCUPVALUES, a_rttAccUpValues); 
	}

	public void setRttUpMax(Long a_rttUpMax) {
		set(RTTUPMAX, a_rttUpMax);
	}

	public void setRttUpMin(Long a_rttUpMin) {
		set(RTTUPMIN, a_rttUpMin);
	}


	public void setRttUpTotal(Long a_rttUpTotal) {
		set(RTTUPTOTAL, a_rttUpTotal);
	}

	public void setRwAccDownTotalPackets(Long a_rwAccDownTotalPackets) {
		set(RWACCDOWNTOTALPACKETS, a_rwAccDownTotalPackets);
	}

	public void setRwAccDownValues(Long a_rwAccDownValues) {
		set(RWACCDOWNVALUES, a_rwAccDownValues); 
	}

	public void setRwAccUpTotalPackets(Long a_rwAccUpTotalPackets) {
		set(RWACCUPTOTALPACKETS, a_rwAccUpTotalPackets); 
	}

	public void setRwAccUpValues(Long a_rwAccUpValues) {
		set(RWACCUPVALUES, a_rwAccUpValues); 
	}

	public void setRwDownMax(Long a_rwDownMax) {
		set(RWDOWNMAX, a_rwDownMax);
	}

	public void setRwDownMin(Long a_rwDownMin) {
		set(RWDOWNMIN, a_rwDownMin);
	}

	public void setRwUpMax(Long a_rwUpMax) {
		set(RWUPMAX, a_rwUpMax);
	}

	public void setRwUpMin(Long a_rwUpMin) {
		set(RWUPMIN, a_rwUpMin);
	}

	/**
	 * Sets the sole primary-key column, which identifies which session this record belongs to.
	 */
	public void setSessionId(Integer a_session_id) {
		set(SESSION_ID, a_session_id);
	}

	public void setTotalConnections(Long a_totalConnections) {
		set(TOTALCONNECTIONS, a_totalConnections); 
	}

	public void setTotalPackets(Long a_totalPackets) {
		set(TOTALPACKETS, a_totalPackets);
	}
	
}
