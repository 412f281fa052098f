/*
 * Maps one operator entry to an Entity row keyed by install id and resource id. It keeps the
 * operator's display name, its full name and its mcc and mnc numbers. Every accessor passes its
 * column token straight to the inherited get or set, with no conversion.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class OperatorWhiteList extends Entity {
	
	/**
	 * install_id and resource_id together form the primary key. So the same resource id may appear
	 * once for each install.
	 */
	@Column(name = "install_id", type = Type.String, primaryKey = true)
	private final static Object INSTALL_ID = new Object();
	
	@Column(name = "resource_id", type = Type.Integer, primaryKey = true)
	private final static Object RESOURCE_ID = new Object();
	
	@Column(name = "operatorDisplayName", type = Type.String)
	private final static Object OPERATOR_DISPLAY_NAME = new Object();
	
	/**
	 * mcc and mnc are stored as Integer columns, separate from the two name strings.
	 */
	@Column(name = "mcc", type = Type.Integer)
	private final static Object MCC = new Object();
	
	@Column(name = "mnc", type = Type.Integer)
	private final static Object MNC = new Object();
	
	@Column(name = "operatorFullName", type = Type.String)
	private final static Object OPERATOR_FULL_NAME = new Object();
	
	public String getInstallId() {
		return get(INSTALL_ID);
	}

	public void setInstallId(String installId) {
		set(INSTALL_ID, installId);
	}

	public Integer getResourceId() {
		return get(RESOURCE_ID);
	}

	public void setResourceId(Integer resourceId) {
		set(RESOURCE_ID, resourceId);
	}

	public String getOperatorDisplayName() {
		return get(OPERATOR_DISPLAY_NAME);
	}

	public void setOperatorDisplayName(String operatorDisplayName) {
		set(OPERATOR_DISPLAY_NAME, operatorDisplayName);
	}

	public Integer getMcc() {
		return get(MCC);
	}

	public void setMcc(Integer mcc) {
		set(MCC, mcc);
	}

	public Integer getMnc() {
		return get(MNC);
	}

	public void setMnc(Integer mnc) {
		set(MNC, mnc);
	}

	public String getOperatorFullName() {
		return get(OPERATOR_FULL_NAME);
	}

	public void setOperatorFullName(String operatorFullName) {
		set(OPERATOR_FULL_NAME, operatorFullName);
	}
}
