/*
 * Describes one row of an extended radio log table as a persistence entity. Each static Object
 * constant is an identity token, and its @Column annotation gives the column name, the type and
 * whether it belongs to the primary key. The getters pass a token to the inherited get and cast
 * the result to Integer. The setters pass the token and the value to the inherited set. Every
 * column here is read and written as an Integer, and rows are told apart by session, elapsed
 * seconds and carrier together.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

/**
 * The class has no instance fields of its own, so the values of a row are whatever the inherited
 * get and set keep for each token.
 */
public class LogRadioExtended
    extends Entity
{
    /**
     * session_id, secs_elapsed and carrier all carry primaryKey = true, so the key is the three
     * together. For example, session 7 at second 30 can hold one row for carrier 0 and another for
     * carrier 1, but a second row with all three values the same has the same key.
     */
    @Column(primaryKey = true, name = "session_id", type = Type.Integer)
    public static final Object SESSION_ID = new Object();

    @Column(primaryKey = true, name = "secs_elapsed", type = Type.Integer)
    public static final Object SECS_ELAPSED = new Object();

    @Column(primaryKey = true, name = "carrier", type = Type.Integer)
    public static final Object CARRIER = new Object();

    /**
     * From here on no column is part of the key, so these values describe a row but do not tell
     * rows apart.
     */
    @Column(name = "secs_delta", type = Type.Integer)
    public static final Object SECS_DELTA = new Object();

    /**
     * Each token is a distinct new Object() and carries no data itself, so tokens differ only by
     * identity and all column metadata comes from the annotation on the field.
     */
    @Column(name = "uarfcn", type = Type.Integer)
    public static final Object UARFCN = new Object();

    @Column(name = "psc", type = Type.Integer)
    public static final Object PSC = new Object();

    @Column(name = "rssi", type = Type.Integer)
    public static final Object RSSI = new Object();

    @Column(name = "ecio", type = Type.Integer)
    public static final Object ECIO = new Object();

    @Column(name = "rscp", type = Type.Integer)
    public static final Object RSCP = new Object();

    @Column(name = "cqi", type = Type.Integer)
    public static final Object CQI = new Object();

    @Column(name = "hs_dsch_qam16_packets", type = Type.Integer)
    public static final Object HS_DSCH_QAM16_PACKETS = new Object();

    @Column(name = "hs_dsch_qam64_packets", type = Type.Integer)
    public static final Object HS_DSCH_QAM64_PACKETS = new Object();

    @Column(name = "hs_dsch_qpsk_packets", type = Type.Integer)
    public static final Object HS_DSCH_QPSK_PACKETS = new Object();

    /**
     * The accessors for this column go through HS_DSCH_UPLINLK_TOTAL_PACKETS, so renaming the
     * constant means updating both getHsDschUplinkTotalPackets and setHsDschUplinkTotalPackets.
     */
    @Column(name = "hs_dsch_uplink_total_packets", type = Type.Integer)
    public static final Object HS_DSCH_UPLINLK_TOTAL_PACKETS = new Object();

    @Column(name = "hs_dsch_sched_packets", type = Type.Integer)
    public static final Object HS_DSCH_SCHED_PACKETS = new Object();

    @Column(name = "hs_dsch_nack_packets", type = Type.Integer)
    public static final Object HS_DSCH_NACK_PACKETS = new Object();

    @Column(name = "hs_dsch_traffic", type = Type.Integer)
    public static final Object HS_DSCH_TRAFFIC = new Object();

    @Column(name = "number_of_codes", type = Type.Integer)
    public static final Object NUMBER_OF_CODES = new Object();

    @Column(name = "ttis_with_codes", type = Type.Integer)
    public static final Object TTIS_WITH_CODES = new Object();

    @Column(name = "ttis_with_0_tbs", type = Type.Integer)
    public static final Object TTIS_WITH_0_TBS = new Object();

    @Column(name = "ttis_with_1_tb_on_this_carrier", type = Type.Integer)
    public static final Object TTIS_WITH_1_TB_ON_THIS_CARRIER = new Object();

    @Column(name = "ttis_with_2_tbs", type = Type.Integer)
    public static final Object TTIS_WITH_2_TBS = new Object();

    /**
     * Every getter follows this pattern: get returns an Object and the cast narrows it to Integer.
     * A null result passes through the cast as null, but a value of another type stored under the
     * token throws ClassCastException here. Each field's Type.Integer must therefore stay in step
     * with the cast.
     */
    public Integer getCarrier()
    {
        return (Integer) get(CARRIER);
    }

    public Integer getCqi()
    {
        return (Integer) get(CQI);
    }

    public Integer getEcio()
    {
        return (Integer) get(ECIO);
    }

    public Integer getHsDschNackPackets()
    {
        return (Integer) get(HS_DSCH_NACK_PACKETS);
    }

    public Integer getHsDschQam16Packets()
    {
        return (Integer) get(HS_DSCH_QAM16_PACKETS);
    }

    public Integer getHsDschQam64Packets()
    {
        return (Integer) get(HS_DSCH_QAM64_PACKETS);
    }

    public Integer getHsDschQpskPackets()
    {
        return (Integer) get(HS_DSCH_QPSK_PACKETS);
    }

    public Integer getHsDschSchedPackets()
    {
        return (Integer) get(HS_DSCH_SCHED_PACKETS);
    }

    public Integer getHsDschTraffic()
    {
        return (Integer) get(HS_DSCH_TRAFFIC);
    }

    public Integer getHsDschUplinkTotalPackets()
    {
        return (Integer) get(HS_DSCH_UPLINLK_TOTAL_PACKETS);
    }

    public Integer getNumberOfCodes()
    {
        return (Integer) get(NUMBER_OF_CODES);
    }

    public Integer getPsc()
    {
        return (Integer) get(PSC);
    }

    public Integer getRscp()
    {
        return (Integer) get(RSCP);
    }

    public Integer getRssi()
    {
        return (Integer) get(RSSI);
    }

    public Integer getSecsDelta()
    {
        return (Integer) get(SECS_DELTA);
    }

    public Integer getSecsElapsed()
    {
        return (Integer) get(SECS_ELAPSED);
    }

    /**
     * Returns the first key column, which together with getSecsElapsed and getCarrier identifies
     * the row.
     */
    public Integer getSessionId()
    {
        return (Integer) get(SESSION_ID);
    }

    public Integer getTtisWith0Tbs()
    {
        return (Integer) get(TTIS_WITH_0_TBS);
    }

    public Integer getTtisWith1TbOnThisCarrier()
    {
        return (Integer) get(TTIS_WITH_1_TB_ON_THIS_CARRIER);
    }

    public Integer getTtisWith2Tbs()
    {
        return (Integer) get(TTIS_WITH_2_TBS);
    }

    public Integer getTtisWithCodes()
    {
        return (Integer) get(TTIS_WITH_CODES);
    }

    public Integer getUarfcn()
    {
        return (Integer) get(UARFCN);
    }

    /**
     * Every setter hands its argument straight to set under the matching token, with no range or
     * null check in this class. Whatever the caller passes, null included, is what set receives.
     */
    public void setCarrier(Integer carrier)
    {
        set(CARRIER, carrier);
    }

    public void setCqi(Integer cqi)
    {
        set(CQI, cqi);
    }

    public void setEcio(Integer ecio)
    {
        set(ECIO, ecio);
    }

    public void setHsDschNackPackets(Integer hsDschNackPackets)
    {
        set(HS_DSCH_NACK_PACKETS, hsDschNackPackets);
    }

    public void setHsDschQam16Packets(Integer hsDschQam16Packets)
    {
        set(HS_DSCH_QAM16_PACKETS, hsDschQam16Packets);
    }

    public void setHsDschQam64Packets(Integer hsDschQam64Packets)
    {
        set(HS_DSCH_QAM64_PACKETS, hsDschQam64Packets);
    }

    public void setHsDschQpskPackets(Integer hsDschQpskPackets)
    {
        set(HS_DSCH_QPSK_PACKETS, hsDschQpskPackets);
    }

    public void setHsDschSchedPackets(Integer hsDschSchedPackets)
    {
        set(HS_DSCH_SCHED_PACKETS, hsDschSchedPackets);
    }

    public void setHsDschTraffic(Integer hsDschTraffic)
    {
        set(HS_DSCH_TRAFFIC, hsDschTraffic);
    }

    public void setHsDschUplinkTotalPackets(Integer hsDschUplinkTotalPackets)
    {
        set(HS_DSCH_UPLINLK_TOTAL_PACKETS, hsDschUplinkTotalPackets);
    }

    public void setNumberOfCodes(Integer numberOfCodes)
    {
        set(NUMBER_OF_CODES, numberOfCodes);
    }

    public void setPsc(Integer psc)
    {
        set(PSC, psc);
    }

    public void setRscp(Integer rscp)
    {
        set(RSCP, rscp);
    }

    public void setRssi(Integer rssi)
    {
        set(RSSI, rssi);
    }

    public void setSecsDelta(Integer secsDelta)
    {
        set(SECS_DELTA, secsDelta);
    }

    public void setSecsElapsed(Integer secsElapsed)
    {
        set(SECS_ELAPSED, secsElapsed);
    }

    /**
     * Changing any of the three key columns, as setSessionId, setSecsElapsed and setCarrier do,
     * changes which row this object's key identifies.
     */
    public void setSessionId(Integer sessionId)
    {
        set(SESSION_ID, sessionId);
    }

    public void setTtisWith0Tbs(Integer ttisWith0Tbs)
    {
        set(TTIS_WITH_0_TBS, ttisWith0Tbs);
    }

    public void setTtisWith1TbOnThisCarrier(Integer ttisWith1TbOnThisCarrier)
    {
        set(TTIS_WITH_1_TB_ON_THIS_CARRIER, ttisWith1TbOnThisCarrier);
    }

    public void setTtisWith2Tbs(Integer ttisWith2Tbs)
    {
        set(TTIS_WITH_2_TBS, ttisWith2Tbs);
    }

    public void setTtisWithCodes(Integer ttisWithCodes)
    {
        set(TTIS_WITH_CODES, ttisWithCodes);
    }

    public void setUarfcn(Integer uarfcn)
    {
        set(UARFCN, uarfcn);
    }
}
