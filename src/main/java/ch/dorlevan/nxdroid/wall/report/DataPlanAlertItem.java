/*
 * A card item that stores the data consumed, the monthly plan, the days left and the days in the
 * cycle next to the base id and timestamp, and reports DataPlanAlert.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class DataPlanAlertItem extends CardItem
{
    private final Long dataConsumed;
    private final Long monthlyDataPlan;
    private final Integer daysLeftFromCycle;
    private final Integer daysInCycle;

    /**
     * Package-private. No relation between the values is checked, so days left may exceed days in
     * the cycle, and any boxed argument may be null.
     */
    DataPlanAlertItem(int id, long timestamp, Long dataConsumed, Long monthlyDataPlan, Integer daysLeftFromCycle,
                      Integer daysInCycle)
    {
        super(id, timestamp);
        this.dataConsumed = dataConsumed;
        this.monthlyDataPlan = monthlyDataPlan;
        this.daysLeftFromCycle = daysLeftFromCycle;
        this.daysInCycle = daysInCycle;
    }

    public Long getDataConsumed()
    {
        return dataConsumed;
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
        return CardType.DataPlanAlert;
    }
}
