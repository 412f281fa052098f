/*
 * Describes a row of a session log table whose primary key combines elapsed seconds, session id
 * and status. Alongside the key it holds the connection details as strings plus an integer
 * connection delay. Most accessors pass a column token to the inherited get or set and cast the
 * result. Status alone is converted: it is stored as the value from SessionStatus.toValue and
 * turned back by SessionStatus.fromValue on read, so callers only ever handle SessionStatus.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.nxdroid.core.model.SessionStatus;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class LogSession
    extends Entity
{
    @Column(primaryKey = true, name = "secs_elapsed", type = Type.Integer)
    public static final Object SECS_ELAPSED = new Object();

    @Column(primaryKey = true, name = "session_id", type = Type.Integer)
    private static final Object SESSION_ID = new Object();

    /**
     * Because status is part of the key, one session at the same second can hold a separate row
     * for each status value.
     */
    @Column(primaryKey = true, name = "status", type = Type.Integer)
    public static final Object STATUS = new Object();

    @Column(name = "timestamp", type = Type.String)
    private static final Object TIMESTAMP = new Object();

    @Column(name = "apn", type = Type.String)
    private static final Object APN = new Object();

    @Column(name = "ip_address", type = Type.String)
    private static final Object IP_ADDRESS = new Object();

    @Column(name = "subnet_mask", type = Type.String)
    private static final Object SUBNET_MASK = new Object();

    @Column(name = "default_gateway", type = Type.String)
    private static final Object DEFAULT_GATEWAY = new Object();

    @Column(name = "connection_delay", type = Type.Integer)
    private static final Object CONNECTION_DELAY = new Object();

    public String getApn()
    {
        return (String) get(APN);
    }

    public Integer getConnectionDelay()
    {
        return (Integer) get(CONNECTION_DELAY);
    }

    public String getDefaultGateway()
    {
        return (String) get(DEFAULT_GATEWAY);
    }

    public String getIpAddress()
    {
        return (String) get(IP_ADDRESS);
    }

    public Integer getSecsElapsed()
    {
        return (Integer) get(SECS_ELAPSED);
    }

    public Integer getSessionId()
    {
        return (Integer) get(SESSION_ID);
    }

    /**
     * The stored Integer is converted on every call, and what a null or unknown value yields is up
     * to SessionStatus.fromValue.
     */
    public SessionStatus getStatus()
    {
        return SessionStatus.fromValue((Integer) get(STATUS));
    }

    public String getSubnetMask()
    {
        return (String) get(SUBNET_MASK);
    }

    public String getTimestamp()
    {
        return (String) get(TIMESTAMP);
    }

    public void setApn(String apn)
    {
        set(APN, apn);
    }

    public void setConnectionDelay(Integer connectionDelay)
    {
        set(CONNECTION_DELAY, connectionDelay);
    }

    public void setDefaultGateway(String defaultGateway)
    {
        set(DEFAULT_GATEWAY, defaultGateway);
    }

    public void setIpAddress(String ipAddress)
    {
        set(IP_ADDRESS, ipAddress);
    }

    public void setSecsElapsed(Integer secsElapsed)
    {
        set(SECS_ELAPSED, secsElapsed);
    }

    public void setSessionId(Integer sessionId)
    {
        set(SESSION_ID, sessionId);
    }

    /**
     * getStatus casts the stored value to Integer, so whatever toValue returns must box to Integer
     * for later reads to succeed.
     */
    public void setStatus(SessionStatus status)
    {
        set(STATUS, SessionStatus.toValue(status));
    }

    public void setSubnetMask(String subnetMask)
    {
        set(SUBNET_MASK, subnetMask);
    }

    public void setTimestamp(String timestamp)
    {
        set(TIMESTAMP, timestamp);
    }

}
