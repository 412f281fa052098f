/*
 * Holds one HTTP measurement row, keyed by the pair secs_elapsed and session_id. Every column key
 * is private, so each column is reached only through its getter and setter. Most values are stored
 * as plain integers, longs, strings and booleans. The method column and the two status columns are
 * enums kept as integer codes, converted through Direction and JobOutcome on each get and set.
 * Nothing here checks whether the key is already taken, so choosing a unique secs_elapsed per
 * session is up to the code that fills and saves the record.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.nxdroid.core.model.Direction;
import ch.dorlevan.nxdroid.core.model.JobOutcome;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class LogHttp extends Entity {

	/**
	 * First half of the composite primary key; two records of one session must differ in this
	 * value.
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
	@Column(name = "transfer_size", type = Column.Type.Long)
	private static final Object TRANSFER_SIZE = new Object();
	/**
	 * Stored as an integer code; getMethod and setMethod translate it to and from Direction.
	 */
	@Column(name = "method", type = Column.Type.Integer)
	private static final Object METHOD = new Object();
	@Column(name = "rtt", type = Column.Type.Integer)
	private static final Object RTT = new Object();
	@Column(name = "access_time", type = Column.Type.Integer)
	private static final Object ACCESS_TIME = new Object();
	/**
	 * Integer code of a JobOutcome, written by setAccessStatus and decoded by getAccessStatus;
	 * transfer_status uses the same scheme.
	 */
	@Column(name = "access_status", type = Column.Type.Integer)
	private static final Object ACCESS_STATUS = new Object();
	@Column(name = "transfer_time", type = Column.Type.Integer)
	private static final Object TRANSFER_TIME = new Object();
	@Column(name = "transfer_status", type = Column.Type.Integer)
	private static final Object TRANSFER_STATUS = new Object();
	@Column(name = "jitter", type = Column.Type.Integer)
	private static final Object JITTER = new Object();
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
	@Column(name = "transfer_bytes_window", type = Column.Type.Long)
	private static final Object TRANSFER_BYTES_WINDOW = new Object();
	@Column(name = "window_size", type = Column.Type.Integer)
	private static final Object WINDOW_SIZE = new Object();
	@Column(name = "is_streams", type = Column.Type.Boolean)
	private static final Object IS_STREAMS = new Object();
	@Column(name = "hosts_alias", type = Column.Type.String)
	private static final Object HOSTS_ALIAS = new Object();
	@Column(name = "active_streams", type = Column.Type.Integer)
	private static final Object ACTIVE_STREAMS = new Object();

	/**
	 * Reads the raw integer and decodes it with JobOutcome.fromCode, so the result depends on that
	 * mapping for whatever code was stored, including an unset column.
	 */
	public JobOutcome getAccessStatus() {

		return JobOutcome.fromCode(this.<Integer> get(ACCESS_STATUS));
	}

	public Integer getAccessTime() {

		return this.get(ACCESS_TIME);
	}

	public Integer getActiveStreams() {

		return this.get(ACTIVE_STREAMS);
	}

	public Integer getActivityEnds() {

		return this.get(ACTIVITY_ENDS);
	}

	public Integer getActivityStarts() {

		return this.get(ACTIVITY_STARTS);
	}

	public String getHost() {

		return this.get(HOST);
	}

	public String getHostsAlias() {

		return this.get(HOSTS_ALIAS);
	}

	public Boolean getIsStreams() {

		return this.get(IS_STREAMS);
	}

	public Integer getJitter() {

		return this.get(JITTER);
	}

	public Integer getJitterRepetitions() {

		return this.get(JITTER_REPETITIONS);
	}

	/**
	 * Decodes the stored integer through Direction.fromCode; setMethod writes the code with
	 * Direction.toCode.
	 */
	public Direction getMethod() {

		return Direction.fromCode(this.<Integer> get(METHOD));
	}

	public Integer getRepetition() {

		return this.get(REPETITION);
	}

	public Integer getRepetitions() {

		return this.get(REPETITIONS);
	}

	public Integer getSecsElapsed() {

		return this.get(SECS_ELAPSED);
	}

	public Integer getSessionId() {

		return this.get(SESSION_ID);
	}

	public Integer getTaskGroup() {

		return this.get(TASK_GROUP);
	}

	public Integer getTaskId() {

		return this.get(TASK_ID);
	}

	public Long getTransferBytesWindow() {

		return this.get(TRANSFER_BYTES_WINDOW);
	}

	public Long getTransferSize() {

		return this.get(TRANSFER_SIZE);
	}

	/**
	 * Same decoding as getAccessStatus, applied to the transfer_status column.
	 */
	public JobOutcome getTransferStatus() {

		return JobOutcome.fromCode(this.<Integer> get(TRANSFER_STATUS));
	}

	public Integer getTransferTime() {

		return this.get(TRANSFER_TIME);
	}

	public Integer getWindowSize() {

		return this.get(WINDOW_SIZE);
	}

	/**
	 * Stores JobOutcome.toCode of the argument, not the enum, so the column keeps its Integer
	 * type.
	 */
	public void setAccessStatus(JobOutcome accessStatus) {

		this.set(ACCESS_STATUS, JobOutcome.toCode(accessStatus));
	}

	public void setAccessTime(Integer accessTime) {

		this.set(ACCESS_TIME, accessTime);
	}

	public void setActiveStreams(Integer activeStreams) {

		this.set(ACTIVE_STREAMS, activeStreams);
	}

	public void setActivityEnds(Integer activityEnds) {

		this.set(ACTIVITY_ENDS, activityEnds);
	}

	public void setActivityStarts(Integer activityStarts) {

		this.set(ACTIVITY_STARTS, activityStarts);
	}

	public void setHost(String host) {

		this.set(HOST, host);
	}

	public void setHostsAlias(String hostsAlias) {

		this.set(HOSTS_ALIAS, hostsAlias);
	}

	public void setIsStreams(Boolean isStreams) {

		this.set(IS_STREAMS, isStreams);
	}

	public void setJitter(Integer jitter) {

		this.set(JITTER, jitter);
	}

	public void setJitterRepetitions(Integer jitterRepetitions) {

		this.set(JITTER_REPETITIONS, jitterRepetitions);
	}

	/**
	 * Encodes the direction with Direction.toCode before storing it in the integer method column.
	 */
	public void setMethod(Direction method) {
		set(METHOD, Direction.toCode(method));
	}

	public void setRepetition(Integer repetition) {
		set(REPETITION, repetition);
	}

	public void setRepetitions(Integer repetitions) {
		set(REPETITIONS, repetitions);
	}

	/**
	 * Sets one half of the primary key; set it together with the session id before the record is
	 * saved.
	 */
	public void setSecsElapsed(Integer secsElapsed) {
		set(SECS_ELAPSED, secsElapsed);
	}

	public void setSessionId(Integer sessionId) {
		set(SESSION_ID, sessionId);
	}

	public void setTaskGroup(Integer taskGroup) {
		set(TASK_GROUP, taskGroup);
	}

	public void setTaskId(Integer taskId) {
		set(TASK_ID, taskId);
	}

	public void setTransferBytesWindow(Long transferBytesWindow) {
		set(TRANSFER_BYTES_WINDOW, transferBytesWindow);
	}

	public void setTransferSize(Long transferSize) {
		set(TRANSFER_SIZE, transferSize);
	}

	/**
	 * Encodes the outcome with JobOutcome.toCode, matching getTransferStatus.
	 */
	public void setTransferStatus(JobOutcome transferStatus) {
		set(TRANSFER_STATUS, JobOutcome.toCode(transferStatus));
	}

	public void setTransferTime(Integer transferTime) {
		set(TRANSFER_TIME, transferTime);
	}

	public void setWindowSize(Integer windowSize) {
		set(WINDOW_SIZE, windowSize);
	}
}
