/*
 * Holds a country's acronym as read from the acronym key.
 */
package br.com.mitario.endpoints.session.data;

import com.google.gson.annotations.SerializedName;

public class CountryData {

    @SerializedName("acronym")
    public String acronym;

}
