/*
 * A card item that describes one app: its name, its foreground seconds, and its background and
 * foreground traffic split into cellular and Wi-Fi, next to the base id and timestamp. getType
 * reports MonthlyMostUsedApp.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardType;

public class MonthlyMostUsepAppCardItem extends CardItem
{
    private final String appName;
    /**
     * The only Integer among the measures; the four traffic values are Long.
     */
    private final Integer foregroundSeconds;
    private final Long backgroundCellularTraffic;
    private final Long foregroundCellularTraffic;
    private final Long backgroundWifiTraffic;
    private final Long foregroundWifiTraffic;

    /**
     * Argument order matters here. The four traffic values are all Long, so swapping background
     * with foreground, or cellular with Wi-Fi, still compiles but stores each value under the
     * wrong getter.
     */
    public MonthlyMostUsepAppCardItem(int id, long timestamp, String appName, Integer foregroundSeconds,
                                      Long backgroundCellularTraffic, Long foregroundCellularTraffic,
                                      Long backgroundWifiTraffic, Long foregroundWifiTraffic)
    {
        super(id, timestamp);
        this.appName = appName;
        this.foregroundSeconds = foregroundSeconds;
        this.backgroundCellularTraffic = backgroundCellularTraffic;
        this.foregroundCellularTraffic = foregroundCellularTraffic;
        this.backgroundWifiTraffic = backgroundWifiTraffic;
        this.foregroundWifiTraffic = foregroundWifiTraffic;
    }

    public String getAppName()
    {
        return appName;
    }

    public Long getBackgroundCellularTraffic()
    {
        return backgroundCellularTraffic;
    }

    public Long getBackgroundWifiTraffic()
    {
        return backgroundWifiTraffic;
    }

    public Long getForegroundCellularTraffic()
    {
        return foregroundCellularTraffic;
    }

    public Integer getForegroundSeconds()
    {
        return foregroundSeconds;
    }

    public Long getForegroundWifiTraffic()
    {
        return foregroundWifiTraffic;
    }

    @Override
    public CardType getType()
    {
        return CardType.MonthlyMostUsedApp;
    }
}
