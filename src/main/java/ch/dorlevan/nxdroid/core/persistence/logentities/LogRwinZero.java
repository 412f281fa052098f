/*
 * Describes a row of a log table keyed by a single Long key column rather than by session and
 * time. Many rows can therefore share a session_id and secs_elapsed. Each row carries one info_key
 * and info_value string pair and a Long message timestamp. The accessors read and write through
 * the inherited get and set using the column tokens, casting to Long, Integer or String to match
 * each column's declared type.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class LogRwinZero
    extends Entity
{
    /**
     * KEY is private, so outside code cannot use it as a token, and the key is read and written
     * only through getKey and setKey.
     */
    @Column(primaryKey = true, name = "key", type = Type.Long)
    private static final Object KEY = new Object();

    @Column(name = "secs_elapsed", type = Type.Integer)
    public static final Object SECS_ELAPSED = new Object();

    @Column(name = "session_id", type = Type.Integer)
    public static final Object SESSION_ID = new Object();

    @Column(name = "message_timestamp", type = Type.Long)
    public static final Object MESSAGE_TIMESTAMP = new Object();

    @Column(name = "info_key", type = Type.String)
    public static final Object INFO_KEY = new Object();

    @Column(name = "info_value", type = Type.String)
    public static final Object INFO_VALUE = new Object();

    public String getInfoKey()
    {
        return (String) get(INFO_KEY);
    }

    public String getInfoValue()
    {
        return (String) get(INFO_VALUE);
    }

    public Long getKey()
    {
        return (Long) get(KEY);
    }

    public Long getMessageTimestamp()
    {
        return (Long) get(MESSAGE_TIMESTAMP);
    }

    public Integer getSecsElapsed()
    {
        return (Integer) get(SECS_ELAPSED);
    }

    public Integer getSessionId()
    {
        return (Integer) get(SESSION_ID);
    }

    public void setInfoKey(String infoKey)
    {
        set(INFO_KEY, infoKey);
    }

    public void setInfoValue(String infoValue)
    {
        set(INFO_VALUE, infoValue);
    }

    public void setKey(Long key)
    {
        set(KEY, key);
    }

    public void setMessageTimestamp(Long messageTimestamp)
    {
        set(MESSAGE_TIMESTAMP, messageTimestamp);
    }

    public void setSecsElapsed(Integer secsElapsed)
    {
        set(SECS_ELAPSED, secsElapsed);
    }

    public void setSessionId(Integer sessionId)
    {
        set(SESSION_ID, sessionId);
    }
}
