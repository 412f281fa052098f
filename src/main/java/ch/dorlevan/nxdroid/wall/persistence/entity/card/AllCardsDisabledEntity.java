/*
 * Row whose only column is a card id primary key, so a row records nothing beyond the id itself;
 * both accessors go through the CARD_ID token.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class AllCardsDisabledEntity extends Entity {

    @Column(primaryKey = true, name = "card_id", type = Column.Type.Integer)
    public static final Object CARD_ID = new Object();

    public Integer getCardId() {
	return (Integer) get(CARD_ID);
    }

    public void setCardId(Integer cardId) {
	set(CARD_ID, cardId);
    }

}
