// Stand-in for ch.dorlevan.persistence.Entity, the row base class of the SDK maker's small
// persistence library (no registry serves it), written from the nxdroid entities that extend it:
// an entity keeps one value per column, under the column's handle (the static object its
// @Column annotation marks).
package ch.dorlevan.persistence;

import java.util.HashMap;
import java.util.Map;

public abstract class Entity {

    private final Map<Object, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    protected <T> T get(Object column) {
        return (T) values.get(column);
    }

    protected void set(Object column, Object value) {
        values.put(column, value);
    }
}
