/*
 * Gson-mapped pair of strings read from the JSON keys tel and iso.
 */
package br.com.mitario.models;

import com.google.gson.annotations.SerializedName;

public class CountryHolder {
    @SerializedName("tel")
    public String tel;
    @SerializedName("iso")
    public String iso;
}
