/*
 * Gson mapping of the driver's car object; license_plate fills licensePlate, and year is held as a
 * String rather than a number.
 */
package br.com.mitario.endpoints.driver.data;

import com.google.gson.annotations.SerializedName;

public class CarData {

    @SerializedName("brand")
    public String brand;

    @SerializedName("color")
    public String color;

    @SerializedName("model")
    public String model;

    @SerializedName("license_plate")
    public String licensePlate;

    @SerializedName("year")
    public String year;

    @SerializedName("service")
    public String service;

}
