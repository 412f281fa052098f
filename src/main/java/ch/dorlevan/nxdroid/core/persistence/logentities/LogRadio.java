package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.nxdroid.core.model.DataTechnology;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class LogRadio extends Entity {
    /**
     * This is one of only two columns here marked a = true; the other is SESSION_ID. The flag
     * lives on the annotation only, and the accessors treat these columns like any other.
     */
    @Column(
            b = "secs_elapsed",
            c = Column.Type.Integer,
            a = true)
    public static final Object SECS_ELAPSED = new Object();
    /**
     * The delta is stored as given. Nothing in this class computes it from SECS_ELAPSED, so
     * callers must keep the two consistent.
     */
    @Column(
            b = "secs_delta",
            c = Column.Type.Integer)
    public static final Object SECS_DELTA = new Object();
    /**
     * This is marked a = true, like SECS_ELAPSED above.
     */
    @Column(
            b = "session_id",
            c = Column.Type.Integer,
            a = true)
    public static final Object SESSION_ID = new Object();
    /**
     * This column stores an Integer code, and the accessors convert it to and from DataTechnology.
     * Anything that reads the column by key sees the number, not the enum value.
     */
    @Column(
            b = "data_technology_downlink",
            c = Column.Type.Integer)
    public static final Object DATA_TECHNOLOGY_DOWNLINK = new Object();
    @Column(
            b = "data_technology_uplink",
            c = Column.Type.Integer)
    public static final Object DATA_TECHNOLOGY_UPLINK = new Object();
    @Column(
            b = "bcch",
            c = Column.Type.Integer)
    public static final Object BCCH = new Object();
    @Column(
            b = "bsic",
            c = Column.Type.Integer)
    public static final Object BSIC = new Object();
    @Column(
            b = "rxlev",
            c = Column.Type.Integer)
    public static final Object RXLEV = new Object();
    /**
     * RXLEV_TMP is a column apart from RXLEV. setRxLev leaves it unchanged, and no accessor copies
     * a value between the two. The same holds for each _TMP column below and its partner.
     */
    @Column(
            b = "rxlev_tmp",
            c = Column.Type.Integer)
    public static final Object RXLEV_TMP = new Object();
    @Column(
            b = "rxqual",
            c = Column.Type.Integer)
    public static final Object RXQUAL = new Object();
    @Column(
            b = "uarfcn",
            c = Column.Type.Integer)
    public static final Object UARFCN = new Object();
    @Column(
            b = "psc",
            c = Column.Type.Integer)
    public static final Object PSC = new Object();
    /**
     * PSC4110, PSC410X, PSC410A, PSC410B and PSC564 are each a column of their own, apart from PSC
     * and PSC_TMP. Writing one never changes another.
     */
    @Column(
            b = "psc4110",
            c = Column.Type.Integer)
    public static final Object PSC4110 = new Object();
    /**
     * The capital X is part of the column name string.
     */
    @Column(
            b = "psc410X",
            c = Column.Type.Integer)
    public static final Object PSC410X = new Object();
    @Column(
            b = "psc410A",
            c = Column.Type.Integer)
    public static final Object PSC410A = new Object();
    @Column(
            b = "psc410B",
            c = Column.Type.Integer)
    public static final Object PSC410B = new Object();
    @Column(
            b = "psc564",
            c = Column.Type.Integer)
    public static final Object PSC564 = new Object();
    /**
     * PSC_TMP is independent of PSC and of the numbered PSC columns.
     */
    @Column(
            b = "psc_tmp",
            c = Column.Type.Integer)
    public static final Object PSC_TMP = new Object();
    @Column(
            b = "rssi",
            c = Column.Type.Integer)
    public static final Object RSSI = new Object();
    @Column(
            b = "txpower",
            c = Column.Type.Integer)
    public static final Object TXPOWER = new Object();
    @Column(
            b = "ecio",
            c = Column.Type.Integer)
    public static final Object ECIO = new Object();
    @Column(
            b = "rscp",
            c = Column.Type.Integer)
    public static final Object RSCP = new Object();
    /**
     * RSCP_TMP is written only through setRscpTmp, never as a side effect of setRscp.
     */
    @Column(
            b = "rscp_tmp",
            c = Column.Type.Integer)
    public static final Object RSCP_TMP = new Object();
    /**
     * The count of cells is stored as given. Nothing in this class compares it with the PSC
     * columns.
     */
    @Column(
            b = "number_of_cells",
            c = Column.Type.Integer)
    public static final Object NUMBER_OF_CELLS = new Object();
    @Column(
            b = "cqi",
            c = Column.Type.Integer)
    public static final Object CQI = new Object();
    /**
     * The column name strings do not follow one pattern. The HSDPA ones read "qam16" and "qam64",
     * while the LTE ones read "16qam" and "qam64", and some names such as "psc410X" carry
     * capitals. Match them exactly rather than deriving them from field names.
     */
    @Column(
            b = "hs_dsch_qam16_packets",
            c = Column.Type.Integer)
    public static final Object HS_DSCH_QAM16_PACKETS = new Object();
    @Column(
            b = "hs_dsch_qam64_packets",
            c = Column.Type.Integer)
    public static final Object HS_DSCH_QAM64_PACKETS = new Object();
    @Column(
            b = "hs_dsch_qpsk_packets",
            c = Column.Type.Integer)
    public static final Object HS_DSCH_QPSK_PACKETS = new Object();
    /**
     * Despite the hs_dsch prefix, this column is named as an uplink total. It is stored and read
     * like every other Integer column here, with no link to the downlink counters.
     */
    @Column(
            b = "hs_dsch_uplink_total",
            c = Column.Type.Integer)
    public static final Object HS_DSCH_UPLINK_TOTAL = new Object();
    @Column(
            b = "hs_dsch_sched_packets",
            c = Column.Type.Integer)
    public static final Object HS_DSCH_SCHED_PACKETS = new Object();
    @Column(
            b = "hs_dsch_nack_packets",
            c = Column.Type.Integer)
    public static final Object HS_DSCH_NACK_PACKETS = new Object();
    @Column(
            b = "hs_dsch_traffic",
            c = Column.Type.Integer)
    public static final Object HS_DSCH_TRAFFIC = new Object();
    /**
     * The count of codes is stored as given, with no check against the other HSDPA counters.
     */
    @Column(
            b = "number_of_codes",
            c = Column.Type.Integer)
    public static final Object NUMBER_OF_CODES = new Object();
    @Column(
            b = "e_dch_traffic",
            c = Column.Type.Integer)
    public static final Object E_DCH_TRAFFIC = new Object();
    @Column(
            b = "e_dch_packets",
            c = Column.Type.Integer)
    public static final Object E_DCH_PACKETS = new Object();
    /**
     * The initial serving grant and the serving grant below are separate columns. Setting one
     * leaves the other unchanged.
     */
    @Column(
            b = "serving_grant_initial",
            c = Column.Type.Integer)
    public static final Object SERVING_GRANT_INITIAL = new Object();
    @Column(
            b = "serving_grant",
            c = Column.Type.Integer)
    public static final Object SERVING_GRANT = new Object();
    @Column(
            b = "happy_packets",
            c = Column.Type.Integer)
    public static final Object HAPPY_PACKETS = new Object();
    @Column(
            b = "lte_phys_cell_id",
            c = Column.Type.Integer)
    public static final Object LTE_PHYS_CELL_ID = new Object();
    /**
     * This is the only column declared as Column.Type.Long. Its getter casts to Long and its
     * setter takes Long, so the annotation and both accessors must change together.
     */
    @Column(
            b = "lte_earfcn",
            c = Column.Type.Long)
    public static final Object LTE_EARFCN = new Object();
    @Column(
            b = "lte_rsrp",
            c = Column.Type.Integer)
    public static final Object LTE_RSRP = new Object();
    /**
     * LTE_RSRP_TMP is separate from LTE_RSRP, and each keeps whatever was last set on it.
     */
    @Column(
            b = "lte_rsrp_tmp",
            c = Column.Type.Integer)
    public static final Object LTE_RSRP_TMP = new Object();
    @Column(
            b = "lte_rsrq",
            c = Column.Type.Integer)
    public static final Object LTE_RSRQ = new Object();
    /**
     * LTE_RSRQ_TMP is separate from LTE_RSRQ, and each keeps whatever was last set on it.
     */
    @Column(
            b = "lte_rsrq_tmp",
            c = Column.Type.Integer)
    public static final Object LTE_RSRQ_TMP = new Object();
    @Column(
            b = "lte_rssi",
            c = Column.Type.Integer)
    public static final Object LTE_RSSI = new Object();
    @Column(
            b = "lte_tx_power",
            c = Column.Type.Integer)
    public static final Object LTE_TX_POWER = new Object();
    @Column(
            b = "lte_pusch_sched_packets",
            c = Column.Type.Integer)
    public static final Object LTE_PUSCH_SCHED_PACKETS = new Object();
    @Column(
            b = "lte_pusch_rbs",
            c = Column.Type.Integer)
    public static final Object LTE_PUSCH_RBS = new Object();
    @Column(
            b = "lte_pusch_traffic",
            c = Column.Type.Integer)
    public static final Object LTE_PUSCH_TRAFFIC = new Object();
    @Column(
            b = "lte_pusch_qam64_packets",
            c = Column.Type.Integer)
    public static final Object LTE_PUSCH_QAM64_PACKETS = new Object();
    /**
     * Here the order is "16qam", unlike "hs_dsch_qam16_packets" above.
     */
    @Column(
            b = "lte_pusch_16qam_packets",
            c = Column.Type.Integer)
    public static final Object LTE_PUSCH_16QAM_PACKETS = new Object();
    @Column(
            b = "lte_pusch_qpsk_packets",
            c = Column.Type.Integer)
    public static final Object LTE_PUSCH_QPSK_PACKETS = new Object();
    @Column(
            b = "lte_pusch_bpsk_packets",
            c = Column.Type.Integer)
    public static final Object LTE_PUSCH_BPSK_PACKETS = new Object();
    @Column(
            b = "lte_cqi",
            c = Column.Type.Integer)
    public static final Object LTE_CQI = new Object();
    /**
     * The scheduled subframes and the scheduled packets below are separate counters. Neither one
     * is computed from the other.
     */
    @Column(
            b = "lte_pdsch_sched_subframes",
            c = Column.Type.Integer)
    public static final Object LTE_PDSCH_SCHED_SUBFRAMES = new Object();
    @Column(
            b = "lte_pdsch_sched_packets",
            c = Column.Type.Integer)
    public static final Object LTE_PDSCH_SCHED_PACKETS = new Object();
    @Column(
            b = "lte_pdsch_qpsk_packets",
            c = Column.Type.Integer)
    public static final Object LTE_PDSCH_QPSK_PACKETS = new Object();
    /**
     * Here the order is "16qam", while the 64 case below reads "qam64".
     */
    @Column(
            b = "lte_pdsch_16qam_packets",
            c = Column.Type.Integer)
    public static final Object LTE_PDSCH_16QAM_PACKETS = new Object();
    @Column(
            b = "lte_pdsch_qam64_packets",
            c = Column.Type.Integer)
    public static final Object LTE_PDSCH_QAM64_PACKETS = new Object();
    @Column(
            b = "lte_pdsch_traffic",
            c = Column.Type.Integer)
    public static final Object LTE_PDSCH_TRAFFIC = new Object();
    @Column(
            b = "lte_pdsch_nack_packets",
            c = Column.Type.Integer)
    public static final Object LTE_PDSCH_NACK_PACKETS = new Object();
    @Column(
            b = "lte_pdsch_rbs",
            c = Column.Type.Integer)
    public static final Object LTE_PDSCH_RBS = new Object();

    /**
     * @return the bcch
     */
    public Integer getBcch() {
        // If get returns null, the cast passes it through and null is returned, so callers must
        // handle a missing value. A value of any type other than Integer under this key throws
        // ClassCastException. Every Integer getter below follows the same rule.
        return (Integer) get(BCCH);
    }

    /**
     * @return the bsic
     */
    public Integer getBsic() {
        return (Integer) get(BSIC);
    }

    /**
     * @return the cqi
     */
    public Integer getCqi() {
        return (Integer) get(CQI);
    }

    /**
     * @return the data technology downlink
     */
    public DataTechnology getDataTechnologyDownlink() {
        // The column holds the Integer code from DataTechnology.toCode, not the enum, so the value
        // is cast to Integer and mapped back with fromCode. The round trip holds only while toCode
        // and fromCode stay inverse to each other. Storing the enum itself under this key would
        // make this cast fail.
        return DataTechnology.fromCode((Integer) get(DATA_TECHNOLOGY_DOWNLINK));
    }

    /**
     * @return the data technology uplink
     */
    public DataTechnology getDataTechnologyUplink() {
        // This works the same way as the downlink getter but reads its own column, so the uplink
        // and downlink codes are set and read independently.
        return DataTechnology.fromCode((Integer) get(DATA_TECHNOLOGY_UPLINK));
    }

    /**
     * @return the e-dch packets
     */
    public Integer getEDchPackets() {
        return (Integer) get(E_DCH_PACKETS);
    }

    /**
     * @return the e-dch traffic
     */
    public Integer getEDchTraffic() {
        return (Integer) get(E_DCH_TRAFFIC);
    }

    /**
     * @return the ecio
     */
    public Integer getEcio() {
        return (Integer) get(ECIO);
    }

    /**
     * @return the happyPackets
     */
    public Integer getHappyPackets() {
        return (Integer) get(HAPPY_PACKETS);
    }

    /**
     * @return the hs-dsch nack packets
     */
    public Integer getHsDschNackPackets() {
        return (Integer) get(HS_DSCH_NACK_PACKETS);
    }

    /**
     * @return the hs-dsch qam16 packets
     */
    public Integer getHsDschQam16Packets() {
        return (Integer) get(HS_DSCH_QAM16_PACKETS);
    }

    /**
     * @return the hs-dsch qam64 packets
     */
    public Integer getHsDschQam64Packets() {
        return (Integer) get(HS_DSCH_QAM64_PACKETS);
    }

    /**
     * @return the hs-dsch qpsk packets
     */
    public Integer getHsDschQpskPackets() {
        return (Integer) get(HS_DSCH_QPSK_PACKETS);
    }

    /**
     * @return the hs-dsch scheduled packets
     */
    public Integer getHsDschSchedPackets() {
        return (Integer) get(HS_DSCH_SCHED_PACKETS);
    }

    /**
     * @return the hs-dsch traffic
     */
    public Integer getHsDschTraffic() {
        return (Integer) get(HS_DSCH_TRAFFIC);
    }

    /**
     * @return the hs-dsch uplink total
     */
    public Integer getHsDschUplinkTotal() {
        return (Integer) get(HS_DSCH_UPLINK_TOTAL);
    }

    /**
     * @return the lte_cqi
     */
    public Integer getLteCqi() {
        return (Integer) get(LTE_CQI);
    }

    /**
     * @return the lte_earfcn
     */
    public Long getLteEarfcn() {
        // The cast must stay Long to match the column type and setLteEarfcn's parameter. An
        // Integer stored under this key would throw ClassCastException here.
        return (Long) get(LTE_EARFCN);
    }

    /**
     * @return the lte_pdsch_16qam_packets
     */
    public Integer getLtePdsch16QamPackets() {
        return (Integer) get(LTE_PDSCH_16QAM_PACKETS);
    }

    /**
     * @return the lte_pdsch_nack_packets
     */
    public Integer getLtePdschNackPackets() {
        return (Integer) get(LTE_PDSCH_NACK_PACKETS);
    }

    /**
     * @return the lte_pdsch_qam64_packets
     */
    public Integer getLtePdschQam64Packets() {
        return (Integer) get(LTE_PDSCH_QAM64_PACKETS);
    }

    /**
     * @return the lte_pdsch_qpsk_packets
     */
    public Integer getLtePdschQpskPackets() {
        return (Integer) get(LTE_PDSCH_QPSK_PACKETS);
    }

    /**
     * @return the lte_pdsch_rbs
     */
    public Integer getLtePdschRbs() {
        return (Integer) get(LTE_PDSCH_RBS);
    }

    /**
     * @return the lte_pdsch_sched_packets
     */
    public Integer getLtePdschSchedPackets() {
        return (Integer) get(LTE_PDSCH_SCHED_PACKETS);
    }

    /**
     * @return the lte_pdsch_sched_subframes
     */
    public Integer getLtePdschSchedSubFrames() {
        return (Integer) get(LTE_PDSCH_SCHED_SUBFRAMES);
    }

    /**
     * @return the lte_pdsch_traffic
     */
    public Integer getLtePdschTraffic() {
        return (Integer) get(LTE_PDSCH_TRAFFIC);
    }

    /**
     * @return the lte_phys_cell_id
     */
    public Integer getLtePhysCellId() {
        return (Integer) get(LTE_PHYS_CELL_ID);
    }

    /**
     * @return the lte_pusch_16qam_packets
     */
    public Integer getLtePusch16QamPackets() {
        return (Integer) get(LTE_PUSCH_16QAM_PACKETS);
    }

    /**
     * @return the lte_pusch_bpsk_packets
     */
    public Integer getLtePuschBpskPackets() {
        return (Integer) get(LTE_PUSCH_BPSK_PACKETS);
    }

    /**
     * @return the lte_pusch_qam64_packets
     */
    public Integer getLtePuschQam64Packets() {
        return (Integer) get(LTE_PUSCH_QAM64_PACKETS);
    }

    /**
     * @return the lte_pusch_qpsk_packets
     */
    public Integer getLtePuschQpskPackets() {
        return (Integer) get(LTE_PUSCH_QPSK_PACKETS);
    }

    /**
     * @return the lte_pusch_rbs
     */
    public Integer getLtePuschRbs() {
        return (Integer) get(LTE_PUSCH_RBS);
    }

    /**
     * @return the lte_pusch_sched_packets
     */
    public Integer getLtePuschSchedPackets() {
        return (Integer) get(LTE_PUSCH_SCHED_PACKETS);
    }

    /**
     * @return the lte_pusch_traffic
     */
    public Integer getLtePuschTraffic() {
        return (Integer) get(LTE_PUSCH_TRAFFIC);
    }

    /**
     * @return the lte_rsrp
     */
    public Integer getLteRsrp() {
        return (Integer) get(LTE_RSRP);
    }

    /**
     * @return the lte_rsrp_tmp
     */
    public Integer getLteRsrpTmp() {
        // This reads LTE_RSRP_TMP, which setLteRsrp does not update.
        return (Integer) get(LTE_RSRP_TMP);
    }

    /**
     * @return the lte_rsrq
     */
    public Integer getLteRsrq() {
        return (Integer) get(LTE_RSRQ);
    }

    /**
     * @return the lte_rsrq_tmp
     */
    public Integer getLteRsrqTmp() {
        // This reads LTE_RSRQ_TMP, which setLteRsrq does not update.
        return (Integer) get(LTE_RSRQ_TMP);
    }

    /**
     * @return the lte_rssi
     */
    public Integer getLteRssi() {
        return (Integer) get(LTE_RSSI);
    }

    /**
     * @return the lte_tx_power
     */
    public Integer getLteTxPower() {
        return (Integer) get(LTE_TX_POWER);
    }

    /**
     * @return the number_of_cells
     */
    public Integer getNumberOfCells() {
        return (Integer) get(NUMBER_OF_CELLS);
    }

    /**
     * @return the number of codes
     */
    public Integer getNumberOfCodes() {
        return (Integer) get(NUMBER_OF_CODES);
    }

    /**
     * @return the psc
     */
    public Integer getPsc() {
        return (Integer) get(PSC);
    }

    /**
     * @return the psc
     */
    public Integer getPsc410A() {
        // This reads only the PSC410A column. The value under PSC plays no part, even though the
        // doc above speaks of the psc.
        return (Integer) get(PSC410A);
    }

    /**
     * @return the psc
     */
    public Integer getPsc410B() {
        // This reads only the PSC410B column, not PSC.
        return (Integer) get(PSC410B);
    }

    /**
     * @return the psc
     */
    public Integer getPsc410X() {
        // This reads only the PSC410X column, not PSC.
        return (Integer) get(PSC410X);
    }

    /**
     * @return the psc
     */
    public Integer getPsc4110() {
        // This reads only the PSC4110 column, not PSC.
        return (Integer) get(PSC4110);
    }

    /**
     * @return the psc
     */
    public Integer getPsc564() {
        // This reads only the PSC564 column, not PSC.
        return (Integer) get(PSC564);
    }

    /**
     * @return the psc temp
     */
    public Integer getPscTmp() {
        // This reads PSC_TMP, which setPsc does not update.
        return (Integer) get(PSC_TMP);
    }

    /**
     * @return the rscp
     */
    public Integer getRscp() {
        return (Integer) get(RSCP);
    }

    /**
     * @return the rscp tmp
     */
    public Integer getRscpTmp() {
        // This reads RSCP_TMP, which setRscp does not update.
        return (Integer) get(RSCP_TMP);
    }

    /**
     * @return the rssi
     */
    public Integer getRssi() {
        return (Integer) get(RSSI);
    }

    /**
     * @return the rxlev
     */
    public Integer getRxLev() {
        return (Integer) get(RXLEV);
    }

    /**
     * @return the rxlev temp
     */
    public Integer getRxLevTmp() {
        // This reads RXLEV_TMP, which setRxLev does not update.
        return (Integer) get(RXLEV_TMP);
    }

    /**
     * @return the rxQual
     */
    public Integer getRxQual() {
        return (Integer) get(RXQUAL);
    }

    /**
     * @return the Secs_delta
     */
    public Integer getSecsDelta() {
        // The delta is returned exactly as it was set. Nothing here checks it against the elapsed
        // seconds.
        return (Integer) get(SECS_DELTA);
    }

    /**
     * @return the Secs_elapsed
     */
    public Integer getSecsElapsed() {
        // Seconds are held as Integer, so the largest value is 2,147,483,647, which is about 68
        // years.
        return (Integer) get(SECS_ELAPSED);
    }

    /**
     * @return the serving grant
     */
    public Integer getServingGrant() {
        return (Integer) get(SERVING_GRANT);
    }

    /**
     * @return the serving grant initial
     */
    public Integer getServingGrantInitial() {
        return (Integer) get(SERVING_GRANT_INITIAL);
    }

    /**
     * @return the session id
     */
    public Integer getSessionId() {
        // The session id is held as Integer, so it has the same null and cast rules as the other
        // getters.
        return (Integer) get(SESSION_ID);
    }

    /**
     * @return the tx power
     */
    public Integer getTxPower() {
        return (Integer) get(TXPOWER);
    }

    /**
     * @return the uarfcn
     */
    public Integer getUarfcn() {
        return (Integer) get(UARFCN);
    }

    /**
     * @param bcch the bcch to set
     */
    public void setBcch(Integer bcch) {
        set(BCCH, bcch);
    }

    /**
     * @param bsic the bsic to set
     */
    public void setBsic(Integer bsic) {
        set(BSIC, bsic);
    }

    /**
     * @param cqi the cqi to set
     */
    public void setCqi(Integer cqi) {
        set(CQI, cqi);
    }

    /**
     * @param dataTechnology the data technology downlink to set
     */
    public void setDataTechnologyDownlink(DataTechnology dataTechnology) {
        set(DATA_TECHNOLOGY_DOWNLINK, DataTechnology.toCode(dataTechnology));
    }

    /**
     * @param dataTechnology the data technology uplink to set
     */
    public void setDataTechnologyUplink(DataTechnology dataTechnology) {
        set(DATA_TECHNOLOGY_UPLINK, DataTechnology.toCode(dataTechnology));
    }

    /**
     * @param eDchPackets the e-dch packets to set
     */
    public void setEDchPackets(Integer eDchPackets) {
        set(E_DCH_PACKETS, eDchPackets);
    }

    /**
     * @param eDchTraffic the e-dch traffic to set
     */
    public void setEDchTraffic(Integer eDchTraffic) {
        set(E_DCH_TRAFFIC, eDchTraffic);
    }

    /**
     * @param ecio the ecio to set
     */
    public void setEcio(Integer ecio) {
        set(ECIO, ecio);
    }

    /**
     * @param happyPackets the happyPackets to set
     */
    public void setHappyPackets(Integer happyPackets) {
        set(HAPPY_PACKETS, happyPackets);
    }

    /**
     * @param hsDschNackPackets the hs-dsch nack packets to set
     */
    public void setHsDschNackPackets(Integer hsDschNackPackets) {
        set(HS_DSCH_NACK_PACKETS, hsDschNackPackets);
    }

    /**
     * @param hsDschQam16Packets the hs-dsch qam16 packets to set
     */
    public void setHsDschQam16Packets(Integer hsDschQam16Packets) {
        set(HS_DSCH_QAM16_PACKETS, hsDschQam16Packets);
    }

    /**
     * @param hsDschQam64Packets the hs-dsch qam64 packets to set
     */
    public void setHsDschQam64Packets(Integer hsDschQam64Packets) {
        set(HS_DSCH_QAM64_PACKETS, hsDschQam64Packets);
    }

    /**
     * @param hsDschQpskPackets the hs-dsch qpsk packets to set
     */
    public void setHsDschQpskPackets(Integer hsDschQpskPackets) {
        set(HS_DSCH_QPSK_PACKETS, hsDschQpskPackets);
    }

    /**
     * @param hsDschSchedPackets the hs-dsch scheduled packets to set
     */
    public void setHsDschSchedPackets(Integer hsDschSchedPackets) {
        set(HS_DSCH_SCHED_PACKETS, hsDschSchedPackets);
    }

    /**
     * @param hsDschTraffic the hs-dsch traffic to set
     */
    public void setHsDschTraffic(Integer hsDschTraffic) {
        set(HS_DSCH_TRAFFIC, hsDschTraffic);
    }

    /**
     * @param hsDschUplinkTotal the hs-dsch uplink total to set
     */
    public void setHsDschUplinkTotal(Integer hsDschUplinkTotal) {
        set(HS_DSCH_UPLINK_TOTAL, hsDschUplinkTotal);
    }

    /**
     * @param lteCqi the lte_cqi to set
     */
    public void setLteCqi(Integer lteCqi) {
        set(LTE_CQI, lteCqi);
    }

    /**
     * @param lte_earfcn the lte_earfcn to set
     */
    public void setLteEarfcn(Long lte_earfcn) {
        set(LTE_EARFCN, lte_earfcn);
    }

    /**
     * @param ltePdsch16QamPackets the lte_pdsch_16qam_packets to set
     */
    public void setLtePdsch16QamPackets(Integer ltePdsch16QamPackets) {
        set(LTE_PDSCH_16QAM_PACKETS, ltePdsch16QamPackets);
    }

    /**
     * @param ltePdschNackPackets the lte_pdsch_nack_packets to set
     */
    public void setLtePdschNackPackets(Integer ltePdschNackPackets) {
        set(LTE_PDSCH_NACK_PACKETS, ltePdschNackPackets);
    }

    /**
     * @param ltePdschQam64Packets the lte_pdsch_qam64_packets to set
     */
    public void setLtePdschQam64Packets(Integer ltePdschQam64Packets) {
        set(LTE_PDSCH_QAM64_PACKETS, ltePdschQam64Packets);
    }

    /**
     * @param ltePdschQpskPackets the lte_pdsch_qpsk_packets to set
     */
    public void setLtePdschQpskPackets(Integer ltePdschQpskPackets) {
        set(LTE_PDSCH_QPSK_PACKETS, ltePdschQpskPackets);
    }

    /**
     * @param ltePdschRbs the lte_pdsch_rbs to set
     */
    public void setLtePdschRbs(Integer ltePdschRbs) {
        set(LTE_PDSCH_RBS, ltePdschRbs);
    }

    /**
     * @param ltePdschSchedPackets the lte_pdsch_sched_packets to set
     */
    public void setLtePdschSchedPackets(Integer ltePdschSchedPackets) {
        set(LTE_PDSCH_SCHED_PACKETS, ltePdschSchedPackets);
    }

    /**
     * @param ltePdschSchedSubFrames the lte_pdsch_sched_subframes to set
     */
    public void setLtePdschSchedSubFrames(Integer ltePdschSchedSubFrames) {
        set(LTE_PDSCH_SCHED_SUBFRAMES, ltePdschSchedSubFrames);
    }

    /**
     * @param ltePdschTraffic the lte_pdsch_traffic to set
     */
    public void setLtePdschTraffic(Integer ltePdschTraffic) {
        set(LTE_PDSCH_TRAFFIC, ltePdschTraffic);
    }

    /**
     * @param ltePhysCellId the lte_phys_cell_id to set
     */
    public void setLtePhysCellId(Integer ltePhysCellId) {
        set(LTE_PHYS_CELL_ID, ltePhysCellId);
    }

    /**
     * @param ltePusch16QamPackets the lte_pusch_16qam_packets to set
     */
    public void setLtePusch16QamPackets(Integer ltePusch16QamPackets) {
        set(LTE_PUSCH_16QAM_PACKETS, ltePusch16QamPackets);
    }

    /**
     * @param ltePuschBpskPackets the lte_pusch_bpsk_packets to set
     */
    public void setLtePuschBpskPackets(Integer ltePuschBpskPackets) {
        set(LTE_PUSCH_BPSK_PACKETS, ltePuschBpskPackets);
    }

    /**
     * @param ltePuschQam64Packets the lte_pusch_qam64_packets to set
     */
    public void setLtePuschQam64Packets(Integer ltePuschQam64Packets) {
        set(LTE_PUSCH_QAM64_PACKETS, ltePuschQam64Packets);
    }

    /**
     * @param ltePuschQpskPackets the lte_pusch_qpsk_packets to set
     */
    public void setLtePuschQpskPackets(Integer ltePuschQpskPackets) {
        set(LTE_PUSCH_QPSK_PACKETS, ltePuschQpskPackets);
    }

    /**
     * @param ltePuschRbs the lte_pusch_rbs to set
     */
    public void setLtePuschRbs(Integer ltePuschRbs) {
        set(LTE_PUSCH_RBS, ltePuschRbs);
    }

    /**
     * @param ltePuschSchedPackets the lte_pusch_sched_packets to set
     */
    public void setLtePuschSchedPackets(Integer ltePuschSchedPackets) {
        set(LTE_PUSCH_SCHED_PACKETS, ltePuschSchedPackets);
    }

    /**
     * @param ltePuschTraffic the lte_pusch_traffic to set
     */
    public void setLtePuschTraffic(Integer ltePuschTraffic) {
        set(LTE_PUSCH_TRAFFIC, ltePuschTraffic);
    }

    /**
     * @param lteRsrp the lte_rsrp to set
     */
    public void setLteRsrp(Integer lteRsrp) {
        set(LTE_RSRP, lteRsrp);
    }

    /**
     * @param lteRsrpTmp the lte_rsrp_tmp to set
     */
    public void setLteRsrpTmp(Integer lteRsrpTmp) {
        set(LTE_RSRP_TMP, lteRsrpTmp);
    }

    /**
     * @param lteRsrq the lte_rsrq to set
     */
    public void setLteRsrq(Integer lteRsrq) {
        set(LTE_RSRQ, lteRsrq);
    }

    /**
     * @param lteRsrqTmp the lte_rsrq_tmp to set
     */
    public void setLteRsrqTmp(Integer lteRsrqTmp) {
        set(LTE_RSRQ_TMP, lteRsrqTmp);
    }

    /**
     * @param lteRssi the lte_rssi to set
     */
    public void setLteRssi(Integer lteRssi) {
        set(LTE_RSSI, lteRssi);
    }

    /**
     * @param lteTxPower the lte_tx_power to set
     */
    public void setLteTxPower(Integer lteTxPower) {
        set(LTE_TX_POWER, lteTxPower);
    }

    /**
     * @param number_of_cells the number of cells to set
     */
    public void setNumberOfCells(Integer number_of_cells) {
        set(NUMBER_OF_CELLS, number_of_cells);
    }

    /**
     * @param number_of_codes the number of codes to set
     */
    public void setNumberOfCodes(Integer number_of_codes) {
        set(NUMBER_OF_CODES, number_of_codes);
    }

    /**
     * @param psc the psc to set
     */
    public void setPsc(Integer psc) {
        set(PSC, psc);
    }

    /**
     * @param psc the psc to set
     */
    public void setPsc410A(Integer psc) {
        set(PSC410A, psc);
    }

    /**
     * @param psc the psc to set
     */
    public void setPsc410B(Integer psc) {
        set(PSC410B, psc);
    }

    /**
     * @param psc the psc to set
     */
    public void setPsc410X(Integer psc) {
        set(PSC410X, psc);
    }

    /**
     * @param psc the psc to set
     */
    public void setPsc4110(Integer psc) {
        set(PSC4110, psc);
    }

    /**
     * @param psc the psc to set
     */
    public void setPsc564(Integer psc) {
        set(PSC564, psc);
    }

    /**
     * @param psc the psc temp to set
     */
    public void setPscTmp(Integer psc) {
        set(PSC_TMP, psc);
    }

    /**
     * @param rscp the rscp to set
     */
    public void setRscp(Integer rscp) {
        set(RSCP, rscp);
    }

    /**
     * @param rscpTmp the rscp tmp to set
     */
    public void setRscpTmp(Integer rscpTmp) {
        set(RSCP_TMP, rscpTmp);
    }

    /**
     * @param rssi the rssi to set
     */
    public void setRssi(Integer rssi) {
        set(RSSI, rssi);
    }

    /**
     * @param rxlev the rxlev to set
     */
    public void setRxLev(Integer rxlev) {
        set(RXLEV, rxlev);
    }

    /**
     * @param rxlevTmp the rxlev temp to set
     */
    public void setRxLevTmp(Integer rxlevTmp) {
        set(RXLEV_TMP, rxlevTmp);
    }

    /**
     * @param rxQual the rxQual to set
     */
    public void setRxQual(Integer rxQual) {
        set(RXQUAL, rxQual);
    }

    /**
     * @param secs_delta the secs_delta to set
     */
    public void setSecsDelta(Integer secs_delta) {
        set(SECS_DELTA, secs_delta);
    }

    /**
     * @param secs_elapsed the secs_elapsed to set
     */
    public void setSecsElapsed(Integer secs_elapsed) {
        set(SECS_ELAPSED, secs_elapsed);
    }

    /**
     * @param servingGrant the serving grant to set
     */
    public void setServingGrant(Integer servingGrant) {
        set(SERVING_GRANT, servingGrant);
    }

    /**
     * @param servingGrantInitial the serving grant initial to set
     */
    public void setServingGrantInitial(Integer servingGrantInitial) {
        set(SERVING_GRANT_INITIAL, servingGrantInitial);
    }

    /**
     * @param session_id the session id to set
     */
    public void setSessionId(Integer session_id) {
        set(SESSION_ID, session_id);
    }

    /**
     * @param txPower the tx power to set
     */
    public void setTxPower(Integer txPower) {
        set(TXPOWER, txPower);
    }

    /**
     * @param uarfcn the uarfcn to set
     */
    public void setUarfcn(Integer uarfcn) {
        set(UARFCN, uarfcn);
    }
}
