/*
 * Maps one row per card id with an app name, an Integer count of foreground seconds, and four Long
 * traffic counters covering background and foreground use over cellular and wifi. @Column on each
 * static key object gives the column name and type. Each getter casts the value that Entity's get
 * returns for its key, and each setter hands the value to set under the same key. The columns and
 * accessors mirror MonthlyMostUsedAppEntity one for one, while the key objects stay separate per
 * class.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class WeeklyMostUsedAppEntity extends Entity {
	/**
	 * As in every entity here, card_id is the single primaryKey column, so one row exists per card
	 * id.
	 */
	@Column(name = "card_id", type = Column.Type.Integer, primaryKey = true)
	public final static Object CARD_ID = new Object();
	@Column(name = "app_name", type = Column.Type.String)
	public final static Object APP_NAME = new Object();
	@Column(name = "foreground_seconds", type = Column.Type.Integer)
	public final static Object FOREGROUND_SECONDS = new Object();
	@Column(name = "background_cellular_traffic", type = Column.Type.Long)
	public final static Object BACKGROUND_CELLULAR_TRAFFIC = new Object();
	@Column(name = "foreground_cellular_traffic", type = Column.Type.Long)
	public final static Object FOREGROUND_CELLULAR_TRAFFIC = new Object();
	@Column(name = "background_wifi_traffic", type = Column.Type.Long)
	public final static Object BACKGROUND_WIFI_TRAFFIC = new Object();
	@Column(name = "foreground_wifi_traffic", type = Column.Type.Long)
	public final static Object FOREGROUND_WIFI_TRAFFIC = new Object();

	public String getAppName() {
		// A null value passes through this cast as null, but a non-String value throws
		// ClassCastException; every getter in the class follows the same rule for its own type.
		return (String) get(APP_NAME);
	}

	public Long getBackgroundCellularTraffic() {
		return (Long) get(BACKGROUND_CELLULAR_TRAFFIC);
	}

	public Long getBackgroundWifiTraffic() {
		return (Long) get(BACKGROUND_WIFI_TRAFFIC);
	}

	public Integer getCardId() {
		return (Integer) get(CARD_ID);
	}

	public Long getForegroundCellularTraffic() {
		return (Long) get(FOREGROUND_CELLULAR_TRAFFIC);
	}

	/**
	 * This is the only Integer column besides card_id. Its setter takes an Integer, so passing a
	 * long value needs an explicit conversion first.
	 */
	public Integer getForegroundSeconds() {
		return (Integer) get(FOREGROUND_SECONDS);
	}

	public Long getForegroundWifiTraffic() {
		return (Long) get(FOREGROUND_WIFI_TRAFFIC);
	}

	public void setAppName(String appName) {
		set(APP_NAME, appName);
	}

	public void setBackgroundCellularTraffic(Long backgroundCellularTraffic) {
		set(BACKGROUND_CELLULAR_TRAFFIC, backgroundCellularTraffic);
	}

	public void setBackgroundWifiTraffic(Long backgroundWifiTraffic) {
		set(BACKGROUND_WIFI_TRAFFIC, backgroundWifiTraffic);
	}

	public void setCardId(Integer cardId) {
		set(CARD_ID, cardId);
	}

	public void setForegroundCellularTraffic(Long foregroundCellularTraffic) {
		set(FOREGROUND_CELLULAR_TRAFFIC, foregroundCellularTraffic);
	}

	public void setForegroundSeconds(Integer foregroundSeconds) {
		set(FOREGROUND_SECONDS, foregroundSeconds);
	}

	public void setForegroundWifiTraffic(Long foregroundWifiTraffic) {
		set(FOREGROUND_WIFI_TRAFFIC, foregroundWifiTraffic);
	}

}
