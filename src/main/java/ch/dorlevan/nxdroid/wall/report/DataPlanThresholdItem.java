/*
 * Carries the same four cycle values as DataPlanAlertItem plus a data threshold. All of them are
 * stored unchanged next to the base id and timestamp, and the item reports DataPlanThreshold.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class DataPlanThresholdItem extends CardItem
{
    private final Long dataConsumed;
    private final Long monthlyDataPlan;
    private final Integer daysLeftFromCycle;
    private final Integer daysInCycle;
    private final Long dataThreshold;

    /**
     * Package-private. Nothing here compares the threshold with the consumption or the plan, so
     * the values may come in any order relative to each other, and any of them may be null.
     */
    DataPlanThresholdItem(int id, long timestamp, Long dataConsumed, Long monthlyDataPlan, Integer daysLeftFromCycle, Integer daysInCycle, Long dataThreshold)
    {
        super(id, timestamp);
        this.dataConsumed = dataConsumed;
        this.monthlyDataPlan = monthlyDataPlan;
        this.daysLeftFromCycle = daysLeftFromCycle;
        this.daysInCycle = daysInCycle;
        this.dataThreshold = dataThreshold;
    }

    public Long getDataConsumed()
    {
        return dataConsumed;
    }

    public Long getDataThreshold()
    {
        return dataThreshold;
    }

    public Integer getDaysInCycle()
    {
        return daysInCycle;
    }

    public Integer getDaysLeftFromCycle()
    {
        return daysLeftFromCycle;
    }

    public Long getMonthlyDataPlan()
    {
        return monthlyDataPlan;
    }

    @Override
    public CardType getType()
    {
        return CardType.DataPlanThreshold;
    }
}
