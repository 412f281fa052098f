/*
 * Describes one dynamic form field: its input type, size limits, mask, current value, display
 * order and options, and it can travel in a Parcel. It builds the request parameter name, picks a
 * keyboard class, resolves a dependent endpoint from its parent's value, and sorts by order.
 */
package br.com.mitario.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;
import android.text.InputType;

import br.com.mitario.core.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class Field implements Parcelable, Comparable<Field> {
    public String type;
    public String typeMobile;
    public int maxSize;
    public int minSize;
    public String name;
    public String parent;
    public String label;
    public String mask;
    public String value;
    public int order;
    public String services;
    public List<FieldComponentData> data;
    public String endpoint;
    public String parentData;
    public String parentValue;

    public Field() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so any change to one must be mirrored in
     * the other.
     */
    public Field(Parcel in) {
        type = in.readString();
        typeMobile = in.readString();
        maxSize = in.readInt();
        minSize = in.readInt();
        name = in.readString();
        parent = in.readString();
        label = in.readString();
        mask = in.readString();
        value = in.readString();
        order = in.readInt();
        services = in.readString();
        data = in.createTypedArrayList(FieldComponentData.CREATOR);
    }

    public String getRequestParameter() {
        // For example, parent "address" and name "city" give "address[city]"; a null part appears
        // as "null".
        return parent + "[" + name + "]";
    }

    public int getKeyboardType() {
        // Only the exact "numeric" code selects the number keyboard; null or any other value falls
        // back to text.
        if (FieldViewTypeMobile.NUMERIC.equals(typeMobile)) {
            return InputType.TYPE_CLASS_NUMBER;
        }

        return InputType.TYPE_CLASS_TEXT;
    }

    public String getEndpoint() {
        // An empty parentValue leaves the endpoint untouched. Otherwise the "{parentData}"
        // placeholder is substituted: "/cities/{state}" with parentData "state" and parentValue
        // "SP" gives "/cities/SP".
        return StringUtils.isEmpty(parentValue) ? endpoint : endpoint.replace("{" + parentData + "}", parentValue);
    }

    @Override
    public int compareTo(Field field) {
        // Sorts ascending by order; comparing boxed values avoids the overflow that a subtraction
        // could hit.
        return Integer.valueOf(order).compareTo(field.order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(typeMobile);
        dest.writeInt(maxSize);
        dest.writeInt(minSize);
        dest.writeString(name);
        dest.writeString(parent);
        dest.writeString(label);
        dest.writeString(mask);
        dest.writeString(value);
        dest.writeInt(order);
        dest.writeString(services);
        dest.writeTypedList(data);
    }

    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel in) {
            return new Field(in);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };

    /**
     * With SOURCE retention, these constants are checked by lint on annotated strings only and are
     * not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FieldViewType.TEXT, FieldViewType.CHECKBOX, FieldViewType.LIST, FieldViewType.RADIO})
    public @interface FieldViewType {
        String TEXT = "text";
        String CHECKBOX = "checkbox";
        String LIST = "list";
        String RADIO = "radio";
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FieldViewTypeMobile.ALPHANUM, FieldViewTypeMobile.NUMERIC})
    public @interface FieldViewTypeMobile {
        String ALPHANUM = "alphanum";
        String NUMERIC = "numeric";
    }
}
