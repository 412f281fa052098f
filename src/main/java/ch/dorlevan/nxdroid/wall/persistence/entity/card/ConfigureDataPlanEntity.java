/*
 * Row keyed by card id that keeps one IMSI string, written and read through the IMSI token.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class ConfigureDataPlanEntity extends Entity {
    @Column(name = "card_id", primaryKey = true, type = Column.Type.Integer)
    public static final Object CARD_ID = new Object();

    @Column(name = "imsi", type = Column.Type.String)
    public static final Object IMSI = new Object();

    public Integer getCardId() {
	return (Integer) get(CARD_ID);
    }

    /**
     * Accessor names use the upper-case IMSI form; the column is named imsi.
     */
    public String getIMSI() {
	return (String) get(IMSI);
    }

    public void setCardId(Integer cardId) {
	set(CARD_ID, cardId);
    }

    public void setIMSI(String imsi) {
	set(IMSI, imsi);
    }
}
