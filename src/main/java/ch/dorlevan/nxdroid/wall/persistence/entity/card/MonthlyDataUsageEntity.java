/*
 * Describes one stored row per card id, holding a start and an end value, a use_start flag, a
 * consumed amount and a data plan amount. Each static Object is a distinct key, and its @Column
 * annotation supplies the column name, type and primary-key flag. The accessors pass that key to
 * the inherited get and set, so the row's values are held through Entity rather than in instance
 * fields here.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class MonthlyDataUsageEntity extends Entity {
	/**
	 * card_id is the only column marked primaryKey in this class, so it alone identifies the row.
	 */
	@Column(name = "card_id", type = Column.Type.Integer, primaryKey = true)
	public final static Object CARD_ID = new Object();
	@Column(name = "start", type = Column.Type.Long)
	public final static Object START = new Object();
	@Column(name = "end", type = Column.Type.Long)
	public final static Object END = new Object();
	@Column(name = "use_start", type = Column.Type.Boolean)
	public final static Object USE_START = new Object();
	@Column(name = "consumed", type = Column.Type.Long)
	public final static Object CONSUMED = new Object();
	@Column(name = "data_plan", type = Column.Type.Long)
	public final static Object DATA_PLAN = new Object();

	public Integer getCardId() {
		return (Integer) get(CARD_ID);
	}

	public Long getConsumed() {
		return (Long) get(CONSUMED);
	}

	public Long getDataPlan() {
		return (Long) get(DATA_PLAN);
	}

	public Long getEnd() {
		return (Long) get(END);
	}

	public Long getStart() {
		return (Long) get(START);
	}

	public Boolean getUseStart() {
		return (Boolean) get(USE_START);
	}

	public void setCardId(Integer cardId) {
		set(CARD_ID, cardId);
	}

	public void setConsumed(Long consumed) {
		set(CONSUMED, consumed);
	}

	public void setDataPlan(Long dataPlan) {
		set(DATA_PLAN, dataPlan);
	}

	public void setEnd(Long end) {
		set(END, end);
	}

	public void setStart(Long start) {
		set(START, start);
	}

	public void setUseStart(Boolean useStart) {
		set(USE_START, useStart);
	}
}
