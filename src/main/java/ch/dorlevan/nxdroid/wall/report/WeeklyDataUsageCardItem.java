/*
 * A card item that holds a day, the days in the cycle, the week's consumption, the consumption so
 * far and a data plan value next to the base id and timestamp, and reports WeeklyDataUsage.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class WeeklyDataUsageCardItem extends CardItem
{
    private final Integer day;
    private final Integer daysInCycle;
    private final Long consumedWeek;
    private final Long consumedUntilNow;
    private final Long dataPlan;

    /**
     * No argument is checked. The day may exceed daysInCycle, the week's consumption may exceed
     * the consumption so far, and any boxed value may be null.
     */
    public WeeklyDataUsageCardItem(int id, long timestamp, Integer day, Integer daysInCycle, Long consumedWeek,
                                   Long consumedUntilNow, Long dataPlan)
    {
        super(id, timestamp);
        this.day = day;
        this.daysInCycle = daysInCycle;
        this.consumedWeek = consumedWeek;
        this.consumedUntilNow = consumedUntilNow;
        this.dataPlan = dataPlan;
    }

    public Long getConsumedUntilNow()
    {
        return consumedUntilNow;
    }

    public Long getConsumedWeek()
    {
        return consumedWeek;
    }

    public Long getDataPlan()
    {
        return dataPlan;
    }

    public Integer getDay()
    {
        return day;
    }

    public Integer getDaysInCycle()
    {
        return daysInCycle;
    }

    @Override
    public CardType getType()
    {
        return CardType.WeeklyDataUsage;
    }
}
