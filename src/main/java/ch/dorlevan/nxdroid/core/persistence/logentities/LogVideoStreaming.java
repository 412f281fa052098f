/*
 * Stores one video streaming measurement row, identified jointly by session_id and secs_elapsed,
 * so one session can hold many rows that differ in elapsed seconds. Columns are declared by
 * @Column annotations on private static key objects, and the typed getters and setters pass those
 * keys to the inherited get and set. Access and transfer status are kept in their columns as
 * integer codes. The setters turn a JobOutcome into its code with JobOutcome.toCode, and the
 * getters turn the stored Integer back with JobOutcome.fromCode, so callers only handle JobOutcome
 * values.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.nxdroid.core.jobs.JobOutcome;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class LogVideoStreaming extends Entity {
    /**
     * Both secs_elapsed and session_id are marked primaryKey, so neither alone identifies a row;
     * two rows of the same session must differ in secs_elapsed.
     */
    @Column(name="secs_elapsed", type=Type.Integer, primaryKey=true)
    private static final Object SECS_ELAPSED = new Object();
    @Column(name="session_id", type=Type.Integer, primaryKey=true)
    private static final Object SESSION_ID = new Object();
    @Column(name="task_id", type=Type.Integer)
    private static final Object TASK_ID = new Object();
    @Column(name="repetition", type=Type.Integer)
    private static final Object REPETITION = new Object();
    @Column(name="video_id", type=Type.String)
    private static final Object VIDEO_ID = new Object();
    /**
     * The two status columns are Type.Integer because they hold JobOutcome codes, not JobOutcome
     * objects.
     */
    @Column(name="acces_status", type=Type.Integer)
    private static final Object ACCESS_STATUS = new Object();
    @Column(name="access_time", type=Type.Integer)
    private static final Object ACCESS_TIME = new Object();
    @Column(name="transfer_status", type=Type.Integer)
    private static final Object TRANSFER_STATUS = new Object();
    @Column(name="transfer_duration", type=Type.Integer)
    private static final Object TRANSFER_DURATION = new Object();
    @Column(name="initial_buffering", type=Type.Integer)
    private static final Object INITIAL_BUFFERING = new Object();
    @Column(name="video_playing_time", type=Type.Integer)
    private static final Object VIDEO_PLAYING_TIME = new Object();
    @Column(name="number_of_buffering_periods", type=Type.Integer)
    private static final Object NUM_BUFFERING_PERIODS = new Object();
    /**
     * buffering_time and buffering_timestamps are Type.String, so whatever list or total they
     * carry is a single text value that the caller formats before set and parses after get.
     */
    @Column(name="buffering_time", type=Type.String)
    private static final Object BUFFERING_TIME = new Object();
    @Column(name="buffering_timestamps", type=Type.String)
    private static final Object BUFFERING_TIMESTAMPS = new Object();
    @Column(name="error_cause", type=Type.String)
    private static final Object ERROR_CAUSE = new Object();
    /**
     * This column is separate from repetition above; each has its own key, getter and setter.
     */
    @Column(name="repetitions", type=Type.Integer)
    private static final Object REPETITIONS = new Object();
    @Column(name="activity_starts", type=Type.Integer)
    private static final Object ACTIVITY_STARTS = new Object();
    @Column(name="activity_ends", type=Type.Integer)
    private static final Object ACTIVITY_ENDS = new Object();
    @Column(name="task_group", type=Type.Integer)
    private static final Object TASK_GROUP = new Object();
    
    /**
     * The stored value is cast to Integer before decoding, so a non-Integer under this key throws
     * ClassCastException. What a null code decodes to is decided by JobOutcome.fromCode.
     */
    public JobOutcome getAccessStatus() {
        return JobOutcome.fromCode((Integer)get(ACCESS_STATUS));
    }
    
    public Integer getAccessTime() {
        return (Integer)get(ACCESS_TIME);
    }
    
    public Integer getActivityEnds() {
        return (Integer)get(ACTIVITY_ENDS);
    }
    
    public Integer getActivityStarts() {
        return (Integer)get(ACTIVITY_STARTS);
    }
    
    public String getBufferingTime() {
        return (String)get(BUFFERING_TIME);
    }
    
    /**
     * Returned as the raw stored text; no splitting or parsing happens here.
     */
    public String getBufferingTimestamps() {
        return (String)get(BUFFERING_TIMESTAMPS);
    }
    
    public String getErrorCause() {
        return (String)get(ERROR_CAUSE);
    }
    
    public Integer getInitialBuffering() {
        return (Integer)get(INITIAL_BUFFERING);
    }
    
    public Integer getNumBufferingPeriods() {
        return (Integer)get(NUM_BUFFERING_PERIODS);
    }
    
    public Integer getRepetition() {
        return (Integer)get(REPETITION);
    }
    
    public Integer getRepetitions() {
        return (Integer)get(REPETITIONS);
    }
    
    /**
     * This is one half of the composite key, and the value set with setSecsElapsed is returned
     * unchanged.
     */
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
     * Decodes the same way as getAccessStatus, but from the transfer_status column.
     */
    public JobOutcome getTransferStatus() {
        return JobOutcome.fromCode((Integer)get(TRANSFER_STATUS));
    }
    
    public String getVideoID() {
        return (String)get(VIDEO_ID);
    }
    
    public Integer getVideoPlayingTime() {
        return (Integer)get(VIDEO_PLAYING_TIME);
    }
    
    /**
     * Encodes before storing, so the column only ever receives the code from JobOutcome.toCode,
     * never the JobOutcome itself.
     */
    public void setAccessStatus(JobOutcome a_access_status) {
        set(ACCESS_STATUS, JobOutcome.toCode(a_access_status));
    }
    
    public void setAccessTime(Integer a_access_time) {
        set(ACCESS_TIME, a_access_time);
    }
    
    public void setActivityEnds(Integer a_activity_ends) {
        set(ACTIVITY_ENDS, a_activity_ends);
    }
    
    public void setActivityStarts(Integer a_activity_starts) {
        set(ACTIVITY_STARTS, a_activity_starts);
    }
    
    public void setBufferingTime(String a_buffering_time) {
        set(BUFFERING_TIME, a_buffering_time);
    }
    
    public void setBufferingTimestamps(String a_buffering_timestamps) {
        set(BUFFERING_TIMESTAMPS, a_buffering_timestamps);
    }
    
    public void setErrorCause(String a_error_cause) {
        set(ERROR_CAUSE, a_error_cause);
    }
    
    public void setInitialBuffering(Integer a_initial_buffering) {
        set(INITIAL_BUFFERING, a_initial_buffering);
    }
    
    public void setNumBufferingPeriods(Integer a_number_of_buffering_periods) {
        set(NUM_BUFFERING_PERIODS, a_number_of_buffering_periods);
    }
    
    public void setRepetition(Integer a_repetition) {
        set(REPETITION, a_repetition);
    }
    
    public void setRepetitions(Integer a_repetitions) {
        set(REPETITIONS, a_repetitions);
    }
    
    /**
     * Both key columns need a value to identify the row, so this is set together with
     * setSessionId.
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
     * Encodes with JobOutcome.toCode, mirroring the decoding in getTransferStatus.
     */
    public void setTransferStatus(JobOutcome a_transfer_status) {
        set(TRANSFER_STATUS, JobOutcome.toCode(a_transfer_status));
    }
    
    public void setVideoID(String a_video_id) {
        set(VIDEO_ID, a_video_id);
    }
    
    public void setVideoPlayingTime(Integer a_video_playing_time) {
        set(VIDEO_PLAYING_TIME, a_video_playing_time);
    }
}
