/*
 * One wall card row: id, type, visibility flag, clicked flag and timestamp. The type is stored as
 * its integer value and converted back through CardType.fromInt, so the type column holds the
 * numbers CardType.getValue produces. The other columns are boxed values cast on read.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.nxdroid.wall.logic.CardType;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class CardEntity extends Entity {

    @Column(primaryKey = true, name = "card_id", type = Column.Type.Integer)
    public static final Object CARD_ID = new Object();

    @Column(name = "type", type = Column.Type.Integer)
    public static final Object TYPE = new Object();

    @Column(name = "visible", type = Column.Type.Boolean)
    public static final Object VISIBLE = new Object();

    @Column(name = "clicked", type = Column.Type.Boolean)
    public static final Object CLICKED = new Object();

    @Column(name = "timestamp", type = Column.Type.Long)
    public static final Object TIMESTAMP = new Object();

    public Integer getCardId() {
	return (Integer) get(CARD_ID);
    }

    public Boolean getClicked() {
	return (Boolean) get(CLICKED);
    }

    public Long getTimestamp() {
	return (Long) get(TIMESTAMP);
    }

    public CardType getType() {
	// Turns the stored Integer back into a CardType; what a number with no matching type gives is
	// up to fromInt.
	return CardType.fromInt((Integer) get(TYPE));
    }

    public Boolean getVisible() {
	return (Boolean) get(VISIBLE);
    }

    public void setCardId(Integer cardId) {
	set(CARD_ID, cardId);
    }

    public void setClicked(Boolean clicked) {
	set(CLICKED, clicked);
    }

    public void setTimestamp(Long timestamp) {
	set(TIMESTAMP, timestamp);
    }

    /**
     * Stores type.getValue(), not the enum itself; a null type throws NullPointerException before
     * anything is set.
     */
    public void setType(CardType type) {
	set(TYPE, type.getValue());
    }

    public void setVisible(Boolean visible) {
	set(VISIBLE, visible);
    }
}
