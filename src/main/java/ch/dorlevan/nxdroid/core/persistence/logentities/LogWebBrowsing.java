/*
 * Stores one web browsing measurement row, identified by the pair session_id and secs_elapsed.
 * Columns are declared by @Column annotations on private static key objects, which the typed
 * accessors pass to the inherited get and set. Connection and transfer status are stored as
 * integer codes and converted to and from JobOutcome at the accessor boundary. The URL is the only
 * text column; every other column is an Integer read back with a cast.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.nxdroid.core.jobs.JobOutcome;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class LogWebBrowsing extends Entity {
    /**
     * Composite primary key: a session can have many rows, but each pair of session_id and
     * secs_elapsed is distinct.
     */
    @Column(name="secs_elapsed", type=Type.Integer, primaryKey=true)
    private static final Object SECS_ELAPSED = new Object();
    @Column(name="session_id", type=Type.Integer, primaryKey=true)
    private static final Object SESSION_ID = new Object();
    @Column(name="task_id", type=Type.Integer)
    private static final Object TASK_ID = new Object();
    @Column(name="repetition", type=Type.Integer)
    private static final Object REPETITION = new Object();
    @Column(name="url", type=Type.String)
    private static final Object URL = new Object();
    /**
     * Holds a JobOutcome code written by setConnectionStatus, not the JobOutcome object.
     */
    @Column(name="connection_status", type=Type.Integer)
    private static final Object CONNECTION_STATUS = new Object();
    @Column(name="connection_delay", type=Type.Integer)
    private static final Object CONNECTION_DELAY = new Object();
    @Column(name="transfer_status", type=Type.Integer)
    private static final Object TRANSFER_STATUS = new Object();
    @Column(name="transfer_duration", type=Type.Integer)
    private static final Object TRANSFER_DURATION = new Object();
    /**
     * jitter and jitterRepetitions are independent Integer columns; nothing here divides one by
     * the other or updates them together.
     */
    @Column(name="jitter", type=Type.Integer)
    private static final Object JITTER = new Object();
    @Column(name="jitterRepetitions", type=Type.Integer)
    private static final Object JITTER_REPETITIONS = new Object();
    @Column(name="repetitions", type=Type.Integer)
    private static final Object REPETITIONS = new Object();
    @Column(name="activity_starts", type=Type.Integer)
    private static final Object ACTIVITY_STARTS = new Object();
    @Column(name="activity_ends", type=Type.Integer)
    private static final Object ACTIVITY_ENDS = new Object();
    @Column(name="task_group", type=Type.Integer)
    private static final Object TASK_GROUP = new Object();
    
    public Integer getActivityEnds() {
        return (Integer)get(ACTIVITY_ENDS);
    }
    
    public Integer getActivityStarts() {
        return (Integer)get(ACTIVITY_STARTS);
    }
    
    public Integer getConnectionDelay() {
        return (Integer)get(CONNECTION_DELAY);
    }
    
    /**
     * Casts the stored code to Integer and decodes it with JobOutcome.fromCode; a non-Integer
     * value under this key throws ClassCastException.
     */
    public JobOutcome getConnectionStatus() {
        return JobOutcome.fromCode((Integer)get(CONNECTION_STATUS));
    }
    
    public Integer getJitter() {
        return (Integer)get(JITTER);
    }
    
    public Integer getJitterRepetitions() {
        return (Integer)get(JITTER_REPETITIONS);
    }
    
    public Integer getRepetition() {
        return (Integer)get(REPETITION);
    }
    
    public Integer getRepetitions() {
        return (Integer)get(REPETITIONS);
    }
    
    public Integer getSecsElapsed() {
        return (Integer)get(SECS_ELAPSED);
    }
    
    public Integer getSessionId() {
        return (Integer)get(SESSION_ID);
    }
    
    public Integer getTaskGroup() {
        return (Integer)get(TASK_GROUP);
    }
    
    public Integer getTaskId() {
        return (Integer)get(TASK_ID);
    }
    
    public Integer getTransferDuration() {
        return (Integer)get(TRANSFER_DURATION);
    }
    
    /**
     * Same decoding as getConnectionStatus, applied to transfer_status.
     */
    public JobOutcome getTransferStatus() {
        return JobOutcome.fromCode((Integer)get(TRANSFER_STATUS));
    }
    
    /**
     * Casts to String to match the Type.String url column.
     */
    public String getUrl() {
        return (String)get(URL);
    }
    
    public void setActivityEnds(Integer a_activity_ends) {
        set(ACTIVITY_ENDS, a_activity_ends);
    }
    
    public void setActivityStarts(Integer a_activity_starts) {
        set(ACTIVITY_STARTS, a_activity_starts);
    }
    
    public void setConnectionDelay(Integer a_connection_delay) {
        set(CONNECTION_DELAY, a_connection_delay);
    }
    
    /**
     * Converts with JobOutcome.toCode so the Integer column receives a code that
     * getConnectionStatus can decode back.
     */
    public void setConnectionStatus(JobOutcome a_connection_status) {
        set(CONNECTION_STATUS, JobOutcome.toCode(a_connection_status));
    }
    
    public void setJitter(Integer a_jitter) {
        set(JITTER, a_jitter);
    }
    
    public void setJitterRepetitions(Integer a_jitter_repetitions) {
        set(JITTER_REPETITIONS, a_jitter_repetitions);
    }
    
    public void setRepetition(Integer a_repetition) {
        set(REPETITION, a_repetition);
    }
    
    public void setRepetitions(Integer a_repetitions) {
        set(REPETITIONS, a_repetitions);
    }
    
    /**
     * Sets one half of the composite key; setSessionId supplies the other.
     */
    public void setSecsElapsed(Integer a_secs_elapsed) {
        set(SECS_ELAPSED, a_secs_elapsed);
    }
    
    public void setSessionId(Integer a_session_id) {
        set(SESSION_ID, a_session_id);
    }
    
    public void setTaskGroup(Integer a_task_group) {
        set(TASK_GROUP, a_task_group);
    }
    
    public void setTaskId(Integer a_task_id) {
        set(TASK_ID, a_task_id);
    }
    
    public void setTransferDuration(Integer a_transfer_duration) {
        set(TRANSFER_DURATION, a_transfer_duration);
    }
    
    /**
     * Stores the code from JobOutcome.toCode, mirroring getTransferStatus.
     */
    public void setTransferStatus(JobOutcome a_transfer_status) {
        set(TRANSFER_STATUS, JobOutcome.toCode(a_transfer_status));
    }
    
    /**
     * Stores the argument unchanged in the url column.
     */
    public void setUrl(String a_ip) {
        set(URL, a_ip);
    }
}
