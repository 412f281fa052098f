/*
 * Server-defined form field carried between Android components as a Parcelable and sorted by its
 * order value. Its helpers build the request key "parent[name]", pick a numeric or text keyboard
 * from typeMobile, and fill the endpoint's placeholder with parentValue. Only some fields are
 * parcelled: parentValue, parentData and endpoint are not written, so a copy rebuilt from a parcel
 * has them null.
 */
package br.com.mitario.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;

import br.com.mitario.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Representation of a particular field on the server
 */
public class Field implements Parcelable, Comparable<Field> {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FieldViewType {
        String TEXT = "text";
        String CHECKBOX = "checkbox";
        String RADIO = "radio";
        String LIST = "list";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FieldViewTypeMobile {
        String ALPHANUM = "alphanum";
        String NUMERIC = "numeric";
    }

    /**
     * Rebuilds fields through the Parcel constructor, which must read values in exactly the order
     * writeToParcel writes them.
     */
    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(final Parcel in) {
            return new Field(in);
        }

        @Override
        public Field[] newArray(final int size) {
            return new Field[size];
        }
    };
    public String type;
    public String typeMobile;
    public int maxSize;
    public int minSize;
    public String name;
    public String parent;
    public String label;
    public String mask;
    public String value;
    public String parentValue;
    public String parentData;
    public List<FieldComponentData> data;
    public String endpoint;
    public int order;
    public String services;

    public Field() {

    }

    /**
     * Reads mirror writeToParcel one for one, including order being read before services and data
     * last; changing one side alone shifts every later value.
     */
    public Field(final Parcel in) {

        this.type = in.readString();
        this.typeMobile = in.readString();
        this.maxSize = in.readInt();
        this.minSize = in.readInt();
        this.name = in.readString();
        this.parent = in.readString();
        this.label = in.readString();
        this.mask = in.readString();
        this.value = in.readString();
        this.order = in.readInt();
        this.services = in.readString();
        this.data = in.createTypedArrayList(FieldComponentData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        dest.writeString(this.type);
        dest.writeString(this.typeMobile);
        dest.writeInt(this.maxSize);
        dest.writeInt(this.minSize);
        dest.writeString(this.name);
        dest.writeString(this.parent);
        dest.writeString(this.label);
        dest.writeString(this.mask);
        dest.writeString(this.value);
        dest.writeInt(this.order);
        dest.writeString(this.services);
        dest.writeTypedList(this.data);
    }

    /**
     * For example, parent "bank" and name "agency" give "bank[agency]"; a null part is appended as
     * the text "null".
     */
    public String getRequestParameter() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.parent).append("[").append(this.name).append("]");
        return builder.toString();
    }

    /**
     * Only an exact, case-sensitive "numeric" selects the number keyboard; any other value,
     * including null, selects text.
     */
    public int getKeyboardType() {
        return FieldViewTypeMobile.NUMERIC.equals(typeMobile) ?
                InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT;
    }

    /**
     * @return the full endpoint that should be making the current request.
     */
    public String getEndpoint() {
        // When parentValue is non-empty, the "{parentData}" placeholder is replaced, e.g. endpoint
        // "/banks/{country}" with parentData "country" and parentValue "br" gives "/banks/br";
        // otherwise endpoint is returned unchanged.
        return !StringUtils.isEmpty(parentValue) ? endpoint.replace("{" + parentData + "}", parentValue) : endpoint;
    }

    @Override
    public int compareTo(final Field field) {

        return Integer.valueOf(order).compareTo(field.order);
    }
}
