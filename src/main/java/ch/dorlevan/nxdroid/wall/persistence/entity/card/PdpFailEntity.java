/*
 * Maps a row per card id holding the String columns reason and fg_process. It has the same column
 * layout and accessors as PdpDropEntity but declares its own key objects, so a key from one class
 * is not the key the other class's accessors pass to Entity.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class PdpFailEntity extends Entity {
	@Column(name = "card_id", type = Column.Type.Integer, primaryKey = true)
	public final static Object CARD_ID = new Object();
	@Column(name = "reason", type = Column.Type.String)
	public final static Object REASON = new Object();
	@Column(name = "fg_process", type = Column.Type.String)
	public final static Object FG_PROCESS = new Object();

	public Integer getCardId() {
		return (Integer) get(CARD_ID);
	}

	public String getProcess() {
		return (String) get(FG_PROCESS);
	}

	public String getReason() {
		return (String) get(REASON);
	}

	public void setCardId(Integer cardId) {
		set(CARD_ID, cardId);
	}

	public void setProcess(String process) {
		set(FG_PROCESS, process);
	}

	public void setReason(String reason) {
		set(REASON, reason);
	}
}
