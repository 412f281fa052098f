/*
 * A card item that carries only the base id and timestamp and reports the SuggestSpeedTest4G card
 * type.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class SpeedTestSuggestion4gCardItem extends CardItem
{
    protected SpeedTestSuggestion4gCardItem(int id, long timestamp)
    {
        super(id, timestamp);
    }

    @Override
    public CardType getType()
    {
        return CardType.SuggestSpeedTest4G;
    }
}
