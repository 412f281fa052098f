/*
 * Row keyed by card id that describes one app's background traffic: the app name, background
 * traffic consumed, seconds in the foreground, a time frame and a data plan value. Apart from the
 * String name and the Integer id, every column is a Long. Each accessor moves one value through
 * Entity under its token.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class HighBackgroundTrafficEntity extends Entity {

    @Column(primaryKey = true, name = "card_id", type = Column.Type.Integer)
    public static final Object CARD_ID = new Object();

    @Column(name = "app_name", type = Column.Type.String)
    public static final Object APP_NAME = new Object();

    @Column(name = "background_traffic_consumed", type = Column.Type.Long)
    public static final Object BACKGROUND_TRAFFIC_CONSUMED = new Object();

    /**
     * The token is SECONDS_FOREGROUND while the column is seconds_in_foreground.
     */
    @Column(name = "seconds_in_foreground", type = Column.Type.Long)
    public static final Object SECONDS_FOREGROUND = new Object();

    @Column(name = "time_frame", type = Column.Type.Long)
    public static final Object TIME_FRAME = new Object();

    /**
     * Data plan is stored per row, beside the traffic figures, and is not looked up here.
     */
    @Column(name = "data_plan", type = Column.Type.Long)
    public static final Object DATA_PLAN = new Object();

    public String getAppName() {
	return (String) get(APP_NAME);
    }

    public Long getBackgroundTrafficConsumed() {
	return (Long) get(BACKGROUND_TRAFFIC_CONSUMED);
    }

    public Integer getCardId() {
	return (Integer) get(CARD_ID);
    }

    public Long getDataPlan() {
	return (Long) get(DATA_PLAN);
    }

    /**
     * The getter name includes "In", but the matching setter is setSecondsForeground.
     */
    public Long getSecondsInForeground() {
	return (Long) get(SECONDS_FOREGROUND);
    }

    public Long getTimeFrame() {
	return (Long) get(TIME_FRAME);
    }

    public void setAppName(String appName) {
	set(APP_NAME, appName);
    }

    public void setBackgroundTrafficConsumed(Long backgroundTrafficConsumed) {
	set(BACKGROUND_TRAFFIC_CONSUMED, backgroundTrafficConsumed);
    }

    public void setCardId(Integer cardId) {
	set(CARD_ID, cardId);
    }

    public void setDataPlan(Long dataPlan) {
	set(DATA_PLAN, dataPlan);
    }

    /**
     * Writes the same token that getSecondsInForeground reads.
     */
    public void setSecondsForeground(Long secondsForeground) {
	set(SECONDS_FOREGROUND, secondsForeground);
    }

    public void setTimeFrame(Long timeFrame) {
	set(TIME_FRAME, timeFrame);
    }

}
