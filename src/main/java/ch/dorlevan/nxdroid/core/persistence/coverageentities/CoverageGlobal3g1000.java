/*
 * Maps one stored row: a string primary key, four integer bounds, a double db_value and an integer
 * rgb_value. Each column is a distinct Object token whose @Column gives its type and name. Every
 * getter and setter hands its token to the inherited Entity get or set, and the getters cast the
 * result to the annotated type.
 */
package ch.dorlevan.nxdroid.core.persistence.coverageentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class CoverageGlobal3g1000 extends Entity {

	/**
	 * The token is private, so outside code reads and writes the primary key through getKey and
	 * setKey.
	 */
	@Column(type = Column.Type.String, name = "key", primaryKey = true)
	private static final Object KEY = new Object();
	
	/**
	 * LEFT, RIGHT, TOP and BOTTOM are public, unlike the other tokens, so outside code can name
	 * these columns directly.
	 */
	@Column(type = Column.Type.Integer, name = "left")
	public static final Object LEFT = new Object();
	
	@Column(type = Column.Type.Integer, name = "right")
	public static final Object RIGHT = new Object();
	
	@Column(type = Column.Type.Integer, name = "top")
	public static final Object TOP = new Object();
	
	@Column(type = Column.Type.Integer, name = "bottom")
	public static final Object BOTTOM = new Object();

	@Column(type = Column.Type.Double, name = "db_value")
	private static final Object DB_VALUE = new Object();

	@Column(type = Column.Type.Integer, name = "rgb_value")
	private static final Object RGB_VALUE = new Object();
	
	
	public Integer getBottom() {
		return (Integer) get(BOTTOM);
	}
	public Double getDbValue() {
		// The cast passes null through, and a stored value that is not a Double throws
		// ClassCastException.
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
	public void setDbValue(Double dbValue) {
		set(DB_VALUE, dbValue);
	}

	public void setKey(String key) {
		set(KEY, key);
	}

	public void setLeft(Integer left) {
		set(LEFT, left);
	}

	public void setRGBValue(Integer rgbValue) {
		set(RGB_VALUE, rgbValue);
	}

	public void setRight(Integer right) {
		set(RIGHT, right);
	}

	public void setTop(Integer top) {
		set(TOP, top);
	}
}
