/*
 * A card item that holds a start, an end, a useStart flag, a consumed amount and a data plan value
 * next to the base id and timestamp, and reports MonthlyDataUsage.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class MonthlyDataUsageCardItem extends CardItem
{
    private final Long start;
    private final Long end;
    /**
     * Stored as given and exposed through getUseStart. This class never reads it, so any choice
     * between start and end is made by callers.
     */
    private final Boolean useStart;
    private final Long consumed;
    private final Long dataPlan;

    public MonthlyDataUsageCardItem(int id, long timestamp, Long start, Long end, Boolean useStart, Long consumed,
                                    Long dataPlan)
    {
        super(id, timestamp);
        this.start = start;
        this.end = end;
        this.useStart = useStart;
        this.consumed = consumed;
        this.dataPlan = dataPlan;
    }

    public Long getConsumed()
    {
        return consumed;
    }

    public Long getDataPlan()
    {
        return dataPlan;
    }

    public Long getEnd()
    {
        return end;
    }

    public Long getStart()
    {
        return start;
    }

    @Override
    public CardType getType()
    {
        return CardType.MonthlyDataUsage;
    }

    public Boolean getUseStart()
    {
        return useStart;
    }
}
