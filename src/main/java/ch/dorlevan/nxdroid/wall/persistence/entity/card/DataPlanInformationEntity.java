/*
 * Row keyed by card id that stores a monthly plan size as a Long and the plan's first day as an
 * Integer; the accessors only move these values in and out through their tokens.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class DataPlanInformationEntity extends Entity {
    @Column(name = "card_id", primaryKey = true, type = Column.Type.Integer)
    public static final Object CARD_ID = new Object();

    @Column(name = "monthly_plan_bytes", type = Column.Type.Long)
    public static final Object MONTHLY_PLAN_BYTES = new Object();

    /**
     * The token and accessors say first day, but the column is named monthly_plan_day.
     */
    @Column(name = "monthly_plan_day", type = Column.Type.Integer)
    public static final Object MONTHLY_PLAN_FIRST_DAY = new Object();

    public Integer getCardId() {
	return (Integer) get(CARD_ID);
    }

    /**
     * Cast to Long because the column is declared Column.Type.Long.
     */
    public Long getMonthlyPlanBytes() {
	return (Long) get(MONTHLY_PLAN_BYTES);
    }

    public Integer getMonthlyPlanFirstDay() {
	return (Integer) get(MONTHLY_PLAN_FIRST_DAY);
    }

    public void setCardId(Integer cardId) {
	set(CARD_ID, cardId);
    }

    public void setMonthlyPlanBytes(Long monthlyPlanBytes) {
	set(MONTHLY_PLAN_BYTES, monthlyPlanBytes);
    }

    public void setMonthlyPlanFirstDay(Integer monthlyPlanFirstDay) {
	set(MONTHLY_PLAN_FIRST_DAY, monthlyPlanFirstDay);
    }
}
