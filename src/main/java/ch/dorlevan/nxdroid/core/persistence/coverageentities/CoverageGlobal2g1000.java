/*
 * Holds one row of a global 2g table as an Entity: a string primary key, four integer bounds, a
 * Double db_value and an Integer rgb_value. Each value is addressed by a static token whose
 * @Column annotation gives its column name and type. Getters pass the token to the inherited get
 * and cast the result, and setters pass the token and value to set.
 */
package ch.dorlevan.nxdroid.core.persistence.coverageentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class CoverageGlobal2g1000 extends Entity {

	@Column(name = "key", type=Type.String, primaryKey=true)
	private static final Object KEY = new Object();
	
	/**
	 * The bound tokens are public, while the key and value tokens are private.
	 */
	@Column(name = "left", type=Type.Integer)
	public static final Object LEFT = new Object();
	
	@Column(name = "right", type=Type.Integer)
	public static final Object RIGHT = new Object();
	
	@Column(name = "top", type=Type.Integer)
	public static final Object TOP = new Object();
	
	@Column(name = "bottom", type=Type.Integer)
	public static final Object BOTTOM = new Object();
	
	/**
	 * db_value is a Double and rgb_value an Integer; getDbValue and getRGBValue cast to these
	 * types, so each must be set with the matching type or the cast throws.
	 */
	@Column(name = "db_value", type=Type.Double)
	private static final Object DB_VALUE = new Object();
	
	@Column(name = "rgb_value", type=Type.Integer)
	private static final Object RGB_VALUE = new Object();
	

	public Integer getBottom() {
		return (Integer) get(BOTTOM);
	}
	
	public Double getDbValue() {
		return (Double) get(DB_VALUE);
	}

	public String getKey() {
		return (String) get(KEY);
	}

	public Integer getLeft() {
		return (Integer) get(LEFT);
	}
	
	public Integer getRGBValue() {
		return (Integer) get(RGB_VALUE);
	}

	public Integer getRight() {
		return (Integer) get(RIGHT);
	}

	public Integer getTop() {
		return (Integer) get(TOP);
	}

	public void setBottom(Integer bottom) {
		set(BOTTOM, bottom);
	}
	
	public void setDbValue(Double db_value) {
		set(DB_VALUE, db_value);
	}

	/**
	 * The key must be a String for getKey's cast to succeed.
	 */
	public void setKey(String key) {
		set(KEY, key);
	}


	public void setLeft(Integer left) {
		set(LEFT, left);
	}
	
	public void setRGBValue(Integer rgb_value) {
		set(RGB_VALUE, rgb_value);
	}

	public void setRight(Integer right) {
		set(RIGHT, right);
	}


	/**
	 * No setter checks ranges or compares the bounds with each other.
	 */
	public void setTop(Integer top) {
		set(TOP, top);
	}



}
