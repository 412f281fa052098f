/*
 * Maps a row per card id with a single Integer period column; both accessors forward to the
 * inherited Entity get and set under the static key declared for that column here.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class NoConnectivityEntity extends Entity {
	@Column(name = "card_id", type = Column.Type.Integer, primaryKey = true)
	public final static Object CARD_ID = new Object();
	@Column(name = "period", type = Column.Type.Integer)
	public final static Object PERIOD = new Object();

	public Integer getCardId() {
		return (Integer) get(CARD_ID);
	}

	public Integer getPeriod() {
		return (Integer) get(PERIOD);
	}

	public void setCardId(Integer cardId) {
		set(CARD_ID, cardId);
	}

	public void setPeriod(Integer period) {
		set(PERIOD, period);
	}

}
