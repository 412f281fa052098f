/*
 * Gson mapping of an address whose JSON keys match the field names. Every value is kept as a
 * string, including number and geohash.
 */
package br.com.mitario.data.entity;

import com.google.gson.annotations.SerializedName;

public class AddressData {
    @SerializedName("state")
    public String state;
    
    @SerializedName("city")
    public String city;
    
    @SerializedName("neighborhood")
    public String neighborhood;
    
    @SerializedName("street")
    public String street;
    
    @SerializedName("number")
    public String number;
    
    @SerializedName("reference")
    public String reference;
    
    @SerializedName("geohash")
    public String geohash;
}
