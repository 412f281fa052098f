// Stand-in for ch.dorlevan.persistence.Column, the column annotation of the SDK maker's small
// persistence library (no registry serves it), written from the nxdroid entities that use it: it
// marks a static handle object of an Entity as one column and carries the column's name, its
// type, whether it is (part of) the primary key and the name of the index it belongs to.
package ch.dorlevan.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    String name();

    Type type();

    boolean primaryKey() default false;

    String index() default "";

    enum Type {
        Boolean,
        Integer,
        Long,
        Double,
        String
    }
}
