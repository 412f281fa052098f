/*
 * A card item that carries only the base id and timestamp and reports the AllCardsDisabled card
 * type.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class AllCardsDisabledCardItem extends CardItem
{
    AllCardsDisabledCardItem(int cardID, long timestamp)
    {
        super(cardID, timestamp);
    }

    @Override
    public CardType getType()
    {
        return CardType.AllCardsDisabled;
    }
}
