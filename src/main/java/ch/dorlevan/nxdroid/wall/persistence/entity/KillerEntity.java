/*
 * Row keyed by a package name; the annotated PACKAGE_NAME token is the key under which Entity's
 * get and set keep that single value.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class KillerEntity extends Entity {

    /**
     * The stored column is named pacakge_name, spelled as shown, and queries by column name must
     * use that spelling.
     */
    @Column(primaryKey = true, name = "pacakge_name", type = Column.Type.String)
    public static final Object PACKAGE_NAME = new Object();

    public String getPackageName() {
	return (String) get(PACKAGE_NAME);
    }

    public void setPackageName(String packageName) {
	set(PACKAGE_NAME, packageName);
    }
}
