/*
 * Maps a row per card id holding a package name in a String column. The getter and setter forward
 * to Entity's get and set under PACKAGE_NAME, and the stored column name comes only from that
 * key's @Column annotation.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class TaskKillerEntity extends Entity {
	@Column(name = "card_id", type = Column.Type.Integer, primaryKey = true)
	public final static Object CARD_ID = new Object();
	@Column(name = "pacakge_name", type = Column.Type.String)
	public final static Object PACKAGE_NAME = new Object();

	public Integer getCardId() {
		return (Integer) get(CARD_ID);
	}

	public String getPackageName() {
		return (String) get(PACKAGE_NAME);
	}

	public void setCardId(Integer cardId) {
		set(CARD_ID, cardId);
	}

	public void setPackageName(String packageName) {
		set(PACKAGE_NAME, packageName);
	}
}
