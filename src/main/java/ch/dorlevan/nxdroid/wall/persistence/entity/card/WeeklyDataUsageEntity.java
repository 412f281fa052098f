/*
 * Maps a row per card id with a day position and a day count for a cycle, a weekly consumed
 * amount, an amount consumed until now, and a data plan amount. The static key objects carry the
 * column metadata through @Column, and each accessor reads through a cast on Entity's get or
 * writes through set with its key.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class WeeklyDataUsageEntity extends Entity {
	@Column(name = "card_id", type = Column.Type.Integer, primaryKey = true)
	public final static Object CARD_ID = new Object();
	/**
	 * day_in_cycle and days_in_cycle are separate Integer columns whose accessor names differ by
	 * one letter, so getDayInCycle and getDaysInCycle are easy to swap by mistake.
	 */
	@Column(name = "day_in_cycle", type = Column.Type.Integer)
	public final static Object DAY_IN_CYCLE = new Object();
	@Column(name = "days_in_cycle", type = Column.Type.Integer)
	public final static Object DAYS_IN_CYCLE = new Object();
	/**
	 * These amount columns are Long while the day columns are Integer. Passing an int literal to a
	 * Long setter does not compile, so it needs an L suffix or an explicit Long.
	 */
	@Column(name = "consumed_week", type = Column.Type.Long)
	public final static Object CONSUMED_WEEK = new Object();
	@Column(name = "consumed_until_now", type = Column.Type.Long)
	public final static Object CONSUMED_UNTIL_NOW = new Object();
	@Column(name = "data_plan", type = Column.Type.Long)
	public final static Object DATA_PLAN = new Object();

	public Integer getCardId() {
		return (Integer) get(CARD_ID);
	}

	public Long getConsumedUntilNow() {
		return (Long) get(CONSUMED_UNTIL_NOW);
	}

	public Long getConsumedWeek() {
		return (Long) get(CONSUMED_WEEK);
	}

	public Long getDataPlan() {
		return (Long) get(DATA_PLAN);
	}

	public Integer getDayInCycle() {
		return (Integer) get(DAY_IN_CYCLE);
	}

	public Integer getDaysInCycle() {
		return (Integer) get(DAYS_IN_CYCLE);
	}

	public void setCardId(Integer cardId) {
		set(CARD_ID, cardId);
	}

	public void setConsumedUntilNow(Long consumedUntilNow) {
		set(CONSUMED_UNTIL_NOW, consumedUntilNow);
	}

	public void setConsumedWeek(Long consumedWeek) {
		set(CONSUMED_WEEK, consumedWeek);
	}

	public void setDataPlan(Long dataPlan) {
		set(DATA_PLAN, dataPlan);
	}

	public void setDayInCycle(Integer dayInCycle) {
		set(DAY_IN_CYCLE, dayInCycle);
	}

	public void setDaysInCycle(Integer daysInCycle) {
		set(DAYS_IN_CYCLE, daysInCycle);
	}

}
