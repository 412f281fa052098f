/*
 * Row keyed by card id holding a reason string for a dropped call; each accessor reads or writes
 * one column through its static token.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class CallDropEntity extends Entity {
    @Column(name = "card_id", primaryKey = true, type = Column.Type.Integer)
    public static final Object CARD_ID = new Object();

    @Column(name = "reason", type = Column.Type.String)
    public static final Object REASON = new Object();

    public Integer getCardId() {
	return (Integer) get(CARD_ID);
    }

    /**
     * Returns whatever was stored under REASON, and null stays null through the cast.
     */
    public String getReason() {
	return (String) get(REASON);
    }

    public void setCardId(Integer cardId) {
	set(CARD_ID, cardId);
    }

    public void setReason(String reason) {
	set(REASON, reason);
    }
}
