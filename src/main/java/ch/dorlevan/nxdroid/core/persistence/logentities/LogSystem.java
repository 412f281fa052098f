/*
 * Describes one row of a system log table keyed by elapsed seconds and session id together. CPU
 * load, RAM usage, battery level and AC power are stored as integers, and the process list and
 * foreground process as strings. Each getter passes its column token to the inherited get and
 * casts to the type declared in that field's @Column annotation. Each setter passes the token and
 * the value to set unchanged.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class LogSystem
    extends Entity
{
    /**
     * With only these two key columns, a session has at most one row per second, and a second row
     * with the same session_id and secs_elapsed shares its key.
     */
    @Column(primaryKey = true, name = "secs_elapsed", type = Type.Integer)
    public static final Object SECS_ELAPSED = new Object();

    @Column(primaryKey = true, name = "session_id", type = Type.Integer)
    public static final Object SESSION_ID = new Object();

    @Column(name = "secs_delta", type = Type.Integer)
    public static final Object SECS_DELTA = new Object();

    @Column(name = "cpu_load", type = Type.Integer)
    public static final Object CPU_LOAD = new Object();

    @Column(name = "ram_usage", type = Type.Integer)
    public static final Object RAM_USAGE = new Object();

    @Column(name = "process_list", type = Type.String)
    public static final Object PROCESS_LIST = new Object();

    @Column(name = "foreground_process", type = Type.String)
    public static final Object FOREGROUND_PROCESS = new Object();

    @Column(name = "battery_level", type = Type.Integer)
    public static final Object BATTERY_LEVEL = new Object();

    /**
     * AC_POWER is private, unlike the other columns, so outside code reaches it only through
     * getAcPower and setAcPower.
     */
    @Column(name = "ac_power", type = Type.Integer)
    private static final Object AC_POWER = new Object();

    public Integer getAcPower()
    {
        return (Integer) get(AC_POWER);
    }

    public Integer getBatteryLevel()
    {
        return (Integer) get(BATTERY_LEVEL);
    }

    public Integer getCpuLoad()
    {
        return (Integer) get(CPU_LOAD);
    }

    public String getForegroundProcess()
    {
        return (String) get(FOREGROUND_PROCESS);
    }

    /**
     * The process list is a single String column, so any list must already be joined into one
     * string before setProcessList is called.
     */
    public String getProcessList()
    {
        return (String) get(PROCESS_LIST);
    }

    public Integer getRamUsage()
    {
        return (Integer) get(RAM_USAGE);
    }

    public Integer getSecsDelta()
    {
        return (Integer) get(SECS_DELTA);
    }

    public Integer getSecsElapsed()
    {
        return (Integer) get(SECS_ELAPSED);
    }

    public Integer getSessionId()
    {
        return (Integer) get(SESSION_ID);
    }

    public void setAcPower(Integer acPower)
    {
        set(AC_POWER, acPower);
    }

    public void setBatteryLevel(Integer batteryLevel)
    {
        set(BATTERY_LEVEL, batteryLevel);
    }

    public void setCpuLoad(Integer cpuLoad)
    {
        set(CPU_LOAD, cpuLoad);
    }

    public void setForegroundProcess(String foregroundProcess)
    {
        set(FOREGROUND_PROCESS, foregroundProcess);
    }

    public void setProcessList(String processList)
    {
        set(PROCESS_LIST, processList);
    }

    public void setRamUsage(Integer ramUsage)
    {
        set(RAM_USAGE, ramUsage);
    }

    public void setSecsDelta(Integer secsDelta)
    {
        set(SECS_DELTA, secsDelta);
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
