/*
 * A public card item that holds free and total storage values next to the base id and timestamp,
 * and reports LowStorage.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class LowStorageCardItem extends CardItem
{
    private final Long freeStorage;
    private final Long totalStorage;

    /**
     * Nothing checks that free storage is no larger than total storage.
     */
    public LowStorageCardItem(int id, long timestamp, Long freeStorage, Long totalStorage)
    {
        super(id, timestamp);
        this.freeStorage = freeStorage;
        this.totalStorage = totalStorage;
    }

    public Long getFreeStorage()
    {
        return freeStorage;
    }

    public Long getTotalStorage()
    {
        return totalStorage;
    }

    @Override
    public CardType getType()
    {
        return CardType.LowStorage;
    }
}
