/*
 * A card item that holds two battery levels and a period next to the base id and timestamp,
 * returns each one unchanged from its getter, and reports the BatteryDrainage type.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class BatteryDrainageCardItem extends CardItem
{
    private final Integer initialBatteryLevel;
    private final Integer finalBatteryLevel;
    private final Integer period;

    /**
     * Package-private, so only code in this package can create it. The boxed arguments are not
     * checked and may be null, and each is stored as given.
     */
    BatteryDrainageCardItem(int id, long timestamp, Integer initialBatteryLevel, Integer finalBatteryLevel, Integer period)
    {
        super(id, timestamp);
        this.initialBatteryLevel = initialBatteryLevel;
        this.finalBatteryLevel = finalBatteryLevel;
        this.period = period;
    }

    public Integer getFinalBatteryLevel()
    {
        return finalBatteryLevel;
    }

    public Integer getInitialBatteryLevel()
    {
        return initialBatteryLevel;
    }

    public Integer getPeriod()
    {
        return period;
    }

    @Override
    public CardType getType()
    {
        return CardType.BatteryDrainage;
    }
}
