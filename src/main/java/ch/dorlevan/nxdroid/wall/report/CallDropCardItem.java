/*
 * A card item that carries a reason string next to the base id and timestamp and reports the
 * CallDrop card type.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class CallDropCardItem extends CardItem
{
    private final String reason;

    CallDropCardItem(int id, long timestamp, String reason)
    {
        super(id, timestamp);
        this.reason = reason;
    }

    public String getReason()
    {
        return reason;
    }

    @Override
    public CardType getType()
    {
        return CardType.CallDrop;
    }
}
