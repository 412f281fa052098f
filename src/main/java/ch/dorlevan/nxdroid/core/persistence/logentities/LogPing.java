/*
 * Holds one ping measurement row for a log session. Each private static Object is a column token
 * whose @Column annotation gives the stored name and type, and every accessor passes its token to
 * the inherited Entity get or set. Most values are stored as they are given; only the status is
 * translated, through JobOutcome, between the enum and an integer code.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.nxdroid.core.model.JobOutcome;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

/**
 * The column tokens are private, so code outside this class can reach these values only through
 * the typed accessors below. Each getter casts whatever is stored under its token, so the stored
 * value must already have the cast type.
 */
public class LogPing extends Entity {

	/**
	 * This column and SESSION_ID form the composite primary key, so two pings recorded in the same
	 * elapsed second of one session would share a key.
	 */
	@Column(primaryKey = true, name = "secs_elapsed", type = Column.Type.Integer)
	private static final Object SECS_ELAPSED = new Object();

	@Column(primaryKey = true, name = "session_id", type = Column.Type.Integer)
	private static final Object SESSION_ID = new Object();

	@Column(name = "task_id", type = Column.Type.Integer)
	private static final Object TASK_ID = new Object();

	@Column(name = "repetition", type = Column.Type.Integer)
	private static final Object REPETITION = new Object();

	@Column(name = "host", type = Column.Type.String)
	private static final Object HOST = new Object();

	@Column(name = "packet_size", type = Column.Type.Integer)
	private static final Object PACKET_SIZE = new Object();

	@Column(name = "rtt", type = Column.Type.Integer)
	private static final Object RTT = new Object();

	@Column(name = "status", type = Column.Type.Integer)
	private static final Object STATUS = new Object();

	@Column(name = "jitter", type = Column.Type.Integer)
	private static final Object JITTER = new Object();

	/**
	 * The stored name is camelCase, unlike the snake_case names of the other columns; anything
	 * that refers to this column by name must use it exactly as written.
	 */
	@Column(name = "jitterRepetitions", type = Column.Type.Integer)
	private static final Object JITTER_REPETITIONS = new Object();

	@Column(name = "repetitions", type = Column.Type.Integer)
	private static final Object REPETITIONS = new Object();

	@Column(name = "activity_starts", type = Column.Type.Integer)
	private static final Object ACTIVITY_STARTS = new Object();

	@Column(name = "activity_ends", type = Column.Type.Integer)
	private static final Object ACTIVITY_ENDS = new Object();
	
	@Column(name = "task_group", type = Column.Type.Integer)
	private static final Object TASK_GROUP = new Object();

	/**
	 * The only Boolean column in this entity; its getter casts to Boolean, not Integer.
	 */
	@Column(name = "hs_ping", type = Column.Type.Boolean)
	private static final Object HS_PING = new Object();

	public Integer getActivityEnds() {
		return (Integer) get(ACTIVITY_ENDS);
	}

	public Integer getActivityStarts() {
		return (Integer) get(ACTIVITY_STARTS);
	}

	public String getHost() {
		return (String) get(HOST);
	}

	public Boolean getHsPing() {
		return (Boolean) get(HS_PING);
	}

	public Integer getJitter() {
		return (Integer) get(JITTER);
	}

	public Integer getJitterRepetitions() {
		return (Integer) get(JITTER_REPETITIONS);
	}

	public Integer getPacketSize() {
		return (Integer) get(PACKET_SIZE);
	}

	public Integer getRepetition() {
		return (Integer) get(REPETITION);
	}

	public Integer getRepetitions() {
		return (Integer) get(REPETITIONS);
	}

	public Integer getRtt() {
		return (Integer) get(RTT);
	}

	public Integer getSecsElapsed() {
		return (Integer) get(SECS_ELAPSED);
	}

	public Integer getSessionId() {
		return (Integer) get(SESSION_ID);
	}

	/**
	 * The status is stored as an integer code, and JobOutcome.fromValue turns it back into the
	 * enum. It must stay the inverse of the toValue call in setStatus, or a stored outcome would
	 * be read back as a different one.
	 */
	public JobOutcome getStatus() {
		return JobOutcome
				.fromValue((Integer) get(STATUS));
	}

	public Integer getTaskGroup() {
		return (Integer) get(TASK_GROUP);
	}

	public Integer getTaskId() {
		return (Integer) get(TASK_ID);
	}

	public void setActivityEnds(Integer activityEnds) {
		set(ACTIVITY_ENDS, activityEnds);
	}

	public void setActivityStarts(Integer activityStarts) {
		set(ACTIVITY_STARTS, activityStarts);
	}

	public void setHost(String host) {
		set(HOST, host);
	}

	public void setHsPing(Boolean hsPing) {
		set(HS_PING, hsPing);
	}

	public void setJitter(Integer jitter) {
		set(JITTER, jitter);
	}

	public void setJitterRepetitions(Integer jitterRepetitions) {
		set(JITTER_REPETITIONS, jitterRepetitions);
	}

	public void setPacketSize(Integer packetSize) {
		set(PACKET_SIZE, packetSize);
	}

	public void setRepetition(Integer repetition) {
		set(REPETITION, repetition);
	}

	public void setRepetitions(Integer repetitions) {
		set(REPETITIONS, repetitions);
	}

	public void setRtt(Integer rtt) {
		set(RTT, rtt);
	}

	public void setSecsElapsed(Integer secsElapsed) {
		set(SECS_ELAPSED, secsElapsed);
	}

	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}

	/**
	 * The enum is converted to its integer code before storage, which matches the Integer type
	 * declared on STATUS.
	 */
	public void setStatus(JobOutcome jobOutcome) {
		set(STATUS, JobOutcome.toValue(jobOutcome));
	}

	public void setTaskGroup(Integer taskGroup) {
		set(TASK_GROUP, taskGroup);
	}

	public void setTaskId(Integer taskId) {
		set(TASK_ID, taskId);
	}
}
