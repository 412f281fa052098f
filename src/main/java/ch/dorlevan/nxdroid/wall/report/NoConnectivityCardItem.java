/*
 * A card item that holds a period next to the base id and timestamp and reports NoConnectivity.
 * Its constructor is protected.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class NoConnectivityCardItem extends CardItem
{
    private final Integer period;

    protected NoConnectivityCardItem(int id, long timestamp, Integer period)
    {
        super(id, timestamp);
        this.period = period;
    }

    public Integer getPeriod()
    {
        return period;
    }

    @Override
    public CardType getType()
    {
        return CardType.NoConnectivity;
    }
}
