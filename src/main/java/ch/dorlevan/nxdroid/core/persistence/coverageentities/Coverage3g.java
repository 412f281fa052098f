/*
 * Holds one row of a 3g coverage table as a generic Entity whose values sit in the inherited store
 * rather than in fields. Each static Object is an identity token whose @Column annotation gives
 * the column name, type and, for the key, the primary-key flag. Getters pass their token to the
 * inherited get and cast the result; setters pass the token and the new value to set. The columns
 * are a string key, last_touch, level and level_index, four integer bounds, and an old and a new
 * group of sums and counts.
 */
package ch.dorlevan.nxdroid.core.persistence.coverageentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class Coverage3g extends Entity {

	/**
	 * String primary-key token, private, so only getKey and setKey reach this column from outside.
	 */
	@Column(name = "key", type=Type.String, primaryKey=true)
	private static final Object KEY = new Object();
	
	/**
	 * Named NEW_TIME, but the column it marks is last_touch, and so are the columns behind
	 * getNewTime and setNewTime.
	 */
	@Column(name = "last_touch", type=Type.Integer)
	private static final Object NEW_TIME = new Object();
	
	/**
	 * This token and the next five are public, so callers can refer to the level, level_index and
	 * bound columns directly; the remaining tokens are private.
	 */
	@Column(name = "level", type=Type.Integer)
	public static final Object LEVEL = new Object();

	@Column(name = "level_index", type=Type.Integer)
	public static final Object LEVEL_INDEX = new Object();

	@Column(name = "left", type=Type.Integer)
	public static final Object LEFT = new Object();
	
	@Column(name = "right", type=Type.Integer)
	public static final Object RIGHT = new Object();
	
	@Column(name = "top", type=Type.Integer)
	public static final Object TOP = new Object();
	
	@Column(name = "bottom", type=Type.Integer)
	public static final Object BOTTOM = new Object();
	
	/**
	 * The old group: a Double coverage sum, an Integer count and Double longitude and latitude
	 * sums. The new group from sum_coverage_new on uses the same types in the same order.
	 */
	@Column(name = "sum_coverage_old", type=Type.Double)
	private static final Object SUM_COVERAGE_OLD = new Object();
	
	@Column(name = "num_coverage_old", type=Type.Integer)
	private static final Object NUM_COVERAGE_OLD = new Object();
	
	@Column(name = "longitude_sum_old", type=Type.Double)
	private static final Object LONGITUDE_SUM_OLD = new Object();
	
	@Column(name = "latitude_sum_old", type=Type.Double)
	private static final Object LATITUDE_SUM_OLD = new Object();
	
	@Column(name = "sum_coverage_new", type=Type.Double)
	private static final Object SUM_COVERAGE_NEW = new Object();
	
	@Column(name = "num_coverage_new", type=Type.Integer)
	private static final Object NUM_COVERAGE_NEW = new Object();
	
	@Column(name = "longitude_sum_new", type=Type.Double)
	private static final Object LONGITUDE_SUM_NEW = new Object();
	
	@Column(name = "latitude_sum_new", type=Type.Double)
	private static final Object LATITUDE_SUM_NEW = new Object();


	public Integer getBottom() {
		// The Integer cast only holds if an Integer was set under BOTTOM; another type throws
		// ClassCastException, and null comes back as null.
		return (Integer) get(BOTTOM);
	}

	public String getKey() {
		return (String) get(KEY);
	}

	public Double getLatitudeSumNew() {
		return (Double) get(LATITUDE_SUM_NEW);
	}

	public Double getLatitudeSumOld() {
		return  (Double) get(LATITUDE_SUM_OLD);
	}

	public Integer getLeft() {
		return (Integer) get(LEFT);
	}

	public Integer getLevel() {
		return (Integer) get(LEVEL);
	}

	public Integer getLevelIndex() {
		return (Integer) get(LEVEL_INDEX);
	}

	public Double getLongitudeSumNew() {
		return (Double) get(LONGITUDE_SUM_NEW);
	}

	public Double getLongitudeSumOld() {
		return (Double) get(LONGITUDE_SUM_OLD);
	}

	/**
	 * Backed by the last_touch column.
	 */
	public Integer getNewTime() {
		return (Integer) get(NEW_TIME);
	}

	public Integer getNumCoverageNew() {
		return (Integer) get(NUM_COVERAGE_NEW);
	}

	public Integer getNumCoverageOld() {
		return (Integer) get(NUM_COVERAGE_OLD);
	}

	public Integer getRight() {
		return (Integer) get(RIGHT);
	}

	public Double getSumCoverageNew() {
		return (Double) get(SUM_COVERAGE_NEW);
	}

	public Double getSumCoverageOld() {
		return (Double) get(SUM_COVERAGE_OLD);
	}

	public Integer getTop() {
		return (Integer) get(TOP);
	}

	/**
	 * Arguments are boxed, so null is accepted and passed on to set as given.
	 */
	public void setBottom(Integer bottom) {
		set(BOTTOM, bottom);
	}

	/**
	 * A non-String key is ruled out by the parameter type, which keeps the cast in getKey valid.
	 */
	public void setKey(String key) {
		set(KEY, key);
	}

	public void setLatitudeSumNew(Double latitude_sum_new) {
		set(LATITUDE_SUM_NEW, latitude_sum_new);
	}

	public void setLatitudeSumOld(Double latitude_sum_old) {
		set(LATITUDE_SUM_OLD, latitude_sum_old);
	}

	public void setLeft(Integer left) {
		set(LEFT, left);
	}

	public void setLevel(Integer level) {
		set(LEVEL, level);
	}

	public void setLevelIndex(Integer level_index) {
		set(LEVEL_INDEX, level_index);
	}

	public void setLongitudeSumNew(Double longitude_sum_new) {
		set(LONGITUDE_SUM_NEW, longitude_sum_new);
	}

	public void setLongitudeSumOld(Double longitude_sum_old) {
		set(LONGITUDE_SUM_OLD, longitude_sum_old);
	}

	/**
	 * Stores into last_touch.
	 */
	public void setNewTime(Integer newTime) {
		set(NEW_TIME, newTime);
	}

	public void setNumCoverageNew(Integer num_coverage_new) {
		set(NUM_COVERAGE_NEW, num_coverage_new);
	}

	public void setNumCoverageOld(Integer num_coverage_old) {
		set(NUM_COVERAGE_OLD, num_coverage_old);
	}

	public void setRight(Integer right) {
		set(RIGHT, right);
	}

	public void setSumCoverageNew(Double sum_coverage_new) {
		set(SUM_COVERAGE_NEW, sum_coverage_new);
	}

	public void setSumCoverageOld(Double sum_coverage_old) {
		set(SUM_COVERAGE_OLD, sum_coverage_old);
	}

	/**
	 * Writes only the top column; no setter here validates its value or compares it with the other
	 * bounds.
	 */
	public void setTop(Integer top) {
		set(TOP, top);
	}



}
