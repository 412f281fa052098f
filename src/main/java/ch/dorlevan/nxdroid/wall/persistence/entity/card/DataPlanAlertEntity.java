/*
 * Data plan alert row keyed by card id: amount consumed and total monthly plan as Long columns,
 * plus days left and days in the current cycle as Integer columns. Each accessor reads or writes
 * one token through Entity, casting on read.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class DataPlanAlertEntity extends Entity {
    @Column(name = "card_id", primaryKey = true, type = Column.Type.Integer)
    public static final Object CARD_ID = new Object();

    /**
     * Stored as Long, so consumed amounts above the Integer range fit.
     */
    @Column(name = "data_consumed", type = Column.Type.Long)
    public static final Object DATA_CONSUMED = new Object();

    /**
     * The token MONTHLY_DATA_PLAN maps to the column total_monthly_data_plan.
     */
    @Column(name = "total_monthly_data_plan", type = Column.Type.Long)
    public static final Object MONTHLY_DATA_PLAN = new Object();

    @Column(name = "days_left_from_cycle", type = Column.Type.Integer)
    public static final Object DAYS_LEFT_FROM_CYCLE = new Object();

    /**
     * Days in the cycle and days left are written independently, for example 30 and 12; nothing
     * here relates the two.
     */
    @Column(name = "days_in_cycle", type = Column.Type.Integer)
    public static final Object DAYS_IN_CYCLE = new Object();

    public Integer getCardId() {
	return (Integer) get(CARD_ID);
    }

    public Long getDataConsumed() {
	return (Long) get(DATA_CONSUMED);
    }

    public Integer getDaysInCycle() {
	return (Integer) get(DAYS_IN_CYCLE);
    }

    public Integer getDaysLeftFromCycle() {
	return (Integer) get(DAYS_LEFT_FROM_CYCLE);
    }

    public Long getMonthlyDataPlan() {
	return (Long) get(MONTHLY_DATA_PLAN);
    }

    public void setCardId(Integer cardId) {
	set(CARD_ID, cardId);
    }

    public void setDataConsumed(Long dataConsumed) {
	set(DATA_CONSUMED, dataConsumed);
    }

    public void setDaysInCycle(Integer daysInCycle) {
	set(DAYS_IN_CYCLE, daysInCycle);
    }

    public void setDaysLeftFromCycle(Integer daysLeftFromCycle) {
	set(DAYS_LEFT_FROM_CYCLE, daysLeftFromCycle);
    }

    public void setMonthlyDataPlan(Long monthlyDataPlan) {
	set(MONTHLY_DATA_PLAN, monthlyDataPlan);
    }
}
