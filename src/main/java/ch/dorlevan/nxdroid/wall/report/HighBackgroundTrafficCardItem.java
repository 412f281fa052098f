/*
 * A public card item that names an app together with its background traffic, its foreground
 * seconds, a timeframe and a data plan value. Each value is stored unchanged next to the base id
 * and timestamp, and the item reports HighBackgroundTraffic.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class HighBackgroundTrafficCardItem extends CardItem
{
    private final String appName;
    private final Long backgroundTrafficConsumed;
    private final Long secondsInForeground;
    private final Long timeFrame;
    private final Long dataPlan;

    /**
     * A public constructor, usable from outside this package. No argument is checked, so the app
     * name and every boxed value may be null.
     */
    public HighBackgroundTrafficCardItem(int id, long timestamp, String appName, Long backgroundTrafficConsumed,
                                         Long secondsInForeground, Long timeFrame, Long dataPlan)
    {
        super(id, timestamp);
        this.appName = appName;
        this.backgroundTrafficConsumed = backgroundTrafficConsumed;
        this.secondsInForeground = secondsInForeground;
        this.timeFrame = timeFrame;
        this.dataPlan = dataPlan;
    }

    public String getAppName()
    {
        return appName;
    }

    public Long getBackgroundTrafficConsumed()
    {
        return backgroundTrafficConsumed;
    }

    public Long getDataPlan()
    {
        return dataPlan;
    }

    public Long getSecondsInForeground()
    {
        return secondsInForeground;
    }

    public Long getTimeFrame()
    {
        return timeFrame;
    }

    @Override
    public CardType getType()
    {
        return CardType.HighBackgroundTraffic;
    }
}
