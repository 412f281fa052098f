/*
 * A card item that carries only the base id and timestamp and reports the ConfigureDataPlan card
 * type.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class ConfigureDataPlanCardItem extends CardItem
{
    ConfigureDataPlanCardItem(int id, long timestamp)
    {
        super(id, timestamp);
    }

    @Override
    public CardType getType()
    {
        return CardType.ConfigureDataPlan;
    }
}
