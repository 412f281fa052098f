package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

/**
 * Row keyed by card id that records a starting battery value, an ending battery value and a
 * period, each an Integer stored under its own annotated token. Every getter casts Entity.get's
 * result, so a value of another type under a token fails with ClassCastException.
 */
public class BatteryDrainageEntity extends Entity {

    @Column(primaryKey = true, name = "card_id", type = Column.Type.Integer)
    public static final Object CARD_ID = new Object();

    /**
     * Accessors call this value InitBattery while the token and column use battery_ini.
     */
    @Column(name = "battery_ini", type = Column.Type.Integer)
    public static final Object BATTERY_INI = new Object();

    @Column(name = "battery_end", type = Column.Type.Integer)
    public static final Object BATTERY_END = new Object();

    @Column(name = "period", type = Column.Type.Integer)
    public static final Object PERIOD = new Object();

    public Integer getCardId() {
	return (Integer) get(CARD_ID);
    }

    /**
     * Start and end values are read separately; no difference or rate is computed here.
     */
    public Integer getEndBattery() {
	return (Integer) get(BATTERY_END);
    }

    public Integer getInitBattery() {
	return (Integer) get(BATTERY_INI);
    }

    public Integer getPeriod() {
	return (Integer) get(PERIOD);
    }

    public void setCardId(Integer cardId) {
	set(CARD_ID, cardId);
    }

    public void setEndBattery(Integer endBattery) {
	set(BATTERY_END, endBattery);
    }

    public void setInitBattery(Integer initBattery) {
	set(BATTERY_INI, initBattery);
    }

    public void setPeriod(Integer period) {
	set(PERIOD, period);
    }
}
