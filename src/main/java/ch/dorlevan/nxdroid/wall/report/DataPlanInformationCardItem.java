/*
 * A card item that holds a monthly plan size and a first-day value next to the base id and
 * timestamp, and reports DataPlanInformation.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class DataPlanInformationCardItem extends CardItem
{
    private final Long monthlyPlanBytes;
    private final Integer monthlyPlanFirstDay;

    /**
     * Package-private. Both values are stored as passed, with no range check, and null is
     * accepted.
     */
    DataPlanInformationCardItem(int id, long timestamp, Long monthlyPlanBytes, Integer monthlyPlanFirstDay)
    {
        super(id, timestamp);
        this.monthlyPlanBytes = monthlyPlanBytes;
        this.monthlyPlanFirstDay = monthlyPlanFirstDay;
    }

    public Long getMonthlyPlanBytes()
    {
        return monthlyPlanBytes;
    }

    public Integer getMonthlyPlanFirstDay()
    {
        return monthlyPlanFirstDay;
    }

    @Override
    public CardType getType()
    {
        return CardType.DataPlanInformation;
    }
}
