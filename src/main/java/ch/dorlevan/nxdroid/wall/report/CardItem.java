/*
 * Base for every card item. It fixes an id and a timestamp at construction, defines equality on
 * that pair, and leaves getType to each subclass.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public abstract class CardItem
{
    private final Integer id;
    private final long timestamp;

    protected CardItem(int id, long timestamp)
    {
        this.id = id;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality ignores the concrete subclass and any payload, so two different card kinds with
        // the same id and timestamp compare equal.
        if (o == null || !(o instanceof CardItem))
        {
            return false;
        }

        CardItem ci = (CardItem) o;

        return this.id.equals(ci.id) && this.timestamp == ci.timestamp;
    }

    @Override
    public int hashCode()
    {
        // Folds the timestamp's high and low 32 bits together. For id 1 and timestamp 0 this gives
        // 31 * 1 + 0 = 31.
        return 31 * id.hashCode() + (int) (timestamp ^ (timestamp >>> 32));
    }

    public Integer getId()
    {
        return id;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public abstract CardType getType();
}
