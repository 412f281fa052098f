/*
 * A card item that carries reason and process strings next to the base id and timestamp, and
 * reports the PdpFail type.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class PdpFailCardItem extends CardItem
{
    private final String reason;
    private final String process;

    /**
     * Reason comes before process in the argument list. Both are Strings, so swapping them still
     * compiles.
     */
    PdpFailCardItem(int cardID, long timestamp, String reason, String process)
    {
        super(cardID, timestamp);
        this.reason = reason;
        this.process = process;
    }

    public String getProcess()
    {
        return process;
    }

    public String getReason()
    {
        return reason;
    }

    @Override
    public CardType getType()
    {
        return CardType.PdpFail;
    }
}
