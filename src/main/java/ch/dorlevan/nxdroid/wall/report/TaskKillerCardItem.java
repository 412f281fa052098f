/*
 * A card item that carries only the base id and timestamp and reports TaskKillerInstalled.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class TaskKillerCardItem extends CardItem
{
    public TaskKillerCardItem(int id, long timestamp)
    {
        super(id, timestamp);
    }

    @Override
    public CardType getType()
    {
        return CardType.TaskKillerInstalled;
    }
}
