/*
 * A public card item that carries only the base id and timestamp and reports the
 * SuggestConnectivityTestNoConnectivity card type.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class ConnectivityTestSuggestionNoConnectivityCardItem extends CardItem
{
    public ConnectivityTestSuggestionNoConnectivityCardItem(int id, long timestamp)
    {
        super(id, timestamp);
    }

    @Override
    public CardType getType()
    {
        return CardType.SuggestConnectivityTestNoConnectivity;
    }
}
