/*
 * Row keyed by card id with the same four Long columns as High2GUsageEntity: seconds on 2G, 3G and
 * 4G and a timeframe. The getters cast what Entity stores under each token.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class High4GUsageEntity extends Entity {

    @Column(name = "card_id", primaryKey = true, type = Column.Type.Integer)
    public static final Object CARD_ID = new Object();

    @Column(name = "seconds_2g", type = Column.Type.Long)
    public static final Object SECONDS_2G = new Object();

    @Column(name = "seconds_3g", type = Column.Type.Long)
    public static final Object SECONDS_3G = new Object();

    @Column(name = "seconds_4g", type = Column.Type.Long)
    public static final Object SECONDS_4G = new Object();

    /**
     * Timeframe is kept as its own value and is not summed from the seconds columns.
     */
    @Column(name = "timeframe", type = Column.Type.Long)
    public static final Object TIMEFRAME = new Object();

    public Integer getCardId() {
	return (Integer) get(CARD_ID);
    }

    public Long getSeconds2G() {
	return (Long) get(SECONDS_2G);
    }

    public Long getSeconds3G() {
	return (Long) get(SECONDS_3G);
    }

    public Long getSeconds4G() {
	return (Long) get(SECONDS_4G);
    }

    public Long getTimeframe() {
	return (Long) get(TIMEFRAME);
    }

    public void setCardId(Integer cardId) {
	set(CARD_ID, cardId);
    }

    /**
     * Setters spell the suffix with a lower-case g while the getters use G.
     */
    public void setSeconds2g(Long seconds2g) {
	set(SECONDS_2G, seconds2g);
    }

    public void setSeconds3g(Long seconds3g) {
	set(SECONDS_3G, seconds3g);
    }

    public void setSeconds4g(Long seconds4g) {
	set(SECONDS_4G, seconds4g);
    }

    public void setTimeframe(Long timeframe) {
	set(TIMEFRAME, timeframe);
    }

}
