/*
 * A card item that holds 2G, 3G and 4G seconds and a timeframe next to the base id and timestamp,
 * and reports High4GUsage.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class High4GUsageCardItem extends CardItem
{
    /**
     * These fields are primitives, so, unlike the boxed fields in most card items, they can never
     * be null. The getters box them into Long.
     */
    private final long seconds2G;
    private final long seconds3G;
    private final long seconds4G;
    private final long timeframe;

    /**
     * Protected, so only this package or a subclass can call it.
     */
    protected High4GUsageCardItem(int id, long timestamp, long seconds2G, long seconds3G, long seconds4G,
                                  long timeframe)
    {
        super(id, timestamp);
        this.seconds2G = seconds2G;
        this.seconds3G = seconds3G;
        this.seconds4G = seconds4G;
        this.timeframe = timeframe;
    }

    public Long getSeconds2G()
    {
        return seconds2G;
    }

    public Long getSeconds3G()
    {
        return seconds3G;
    }

    public Long getSeconds4G()
    {
        return seconds4G;
    }

    public Long getTimeframe()
    {
        return timeframe;
    }

    @Override
    public CardType getType()
    {
        return CardType.High4GUsage;
    }
}
