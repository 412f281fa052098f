/*
 * Maps one stored row keyed by an integer level, with three integer columns: last_id_2g,
 * last_id_3g and last_id_4g. The accessors pass each annotated Object token to the inherited
 * Entity get and set, and the getters cast the results to Integer.
 */
package ch.dorlevan.nxdroid.core.persistence.coverageentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class LevelIndex extends Entity {

	/**
	 * Unlike the coverage classes, every token here is private, so other classes work only through
	 * the accessors below.
	 */
	@Column(type = Column.Type.Integer, name = "level", primaryKey = true)
	private static final Object LEVEL = new Object();
	
	@Column(type = Column.Type.Integer, name = "last_id_2g")
	private static final Object LAST_ID_2G = new Object();

	@Column(type = Column.Type.Integer, name = "last_id_3g")
	private static final Object LAST_ID_3G = new Object();

	@Column(type = Column.Type.Integer, name = "last_id_4g")
	private static final Object LAST_ID_4G = new Object();
	
	
	/**
	 * The cast leaves null as null, and a stored value that is not an Integer throws
	 * ClassCastException.
	 */
	public Integer getLastId2g() {
		return (Integer) get(LAST_ID_2G);
	}
	public Integer getLastId3g() {
		return (Integer) get(LAST_ID_3G);
	}
	public Integer getLastId4g() {
		return (Integer) get(LAST_ID_4G);
	}
	public Integer getLevel() {
		return (Integer) get(LEVEL);
	}
	
	public void setLastId2g(Integer lastId2g) {
		set(LAST_ID_2G, lastId2g);
	}
	public void setLastId3g(Integer lastId3g) {
		set(LAST_ID_3G, lastId3g);
	}
	public void setLastId4g(Integer lastId4g) {
		set(LAST_ID_4G, lastId4g);
	}
	public void setLevel(Integer level) {
		set(LEVEL, level);
	}
}
