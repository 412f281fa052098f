/*
 * Country entry that Gson maps from the JSON keys code, country, size, hint and iso; every value
 * stays a String.
 */
package br.com.mitario.models;

import com.google.gson.annotations.SerializedName;

public class Country {
    @SerializedName("code")
    public String countryCode;
    @SerializedName("country")
    public String countryName;
    @SerializedName("size")
    public String countrySizePhone;
    @SerializedName("hint")
    public String countryHintPhone;
    @SerializedName("iso")
    public String countryIso;
}
