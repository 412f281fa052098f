/*
 * Row keyed by card id that keeps free and total storage as Long columns. No ratio between them is
 * computed here.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class LowStorageEntity extends Entity {

    @Column(name = "card_id", primaryKey = true, type = Column.Type.Integer)
    public static final Object CARD_ID = new Object();

    /**
     * Free and total storage are set separately, so nothing here keeps free at or below total.
     */
    @Column(name = "free_storage", type = Column.Type.Long)
    public static final Object FREE_STORAGE = new Object();

    @Column(name = "total_storage", type = Column.Type.Long)
    public static final Object TOTAL_STORAGE = new Object();

    public Integer getCardId() {
	return (Integer) get(CARD_ID);
    }

    public Long getFreeStorage() {
	return (Long) get(FREE_STORAGE);
    }

    public Long getTotalStorage() {
	return (Long) get(TOTAL_STORAGE);
    }

    public void setCardId(Integer cardId) {
	set(CARD_ID, cardId);
    }

    public void setFreeStorage(Long freeStorage) {
	set(FREE_STORAGE, freeStorage);
    }

    public void setTotalStorage(Long totalStorage) {
	set(TOTAL_STORAGE, totalStorage);
    }
}
