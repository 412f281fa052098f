/*
 * Snapshot of an Android Location in the JSON shape Gson writes for getCoordinatesAsJson. Latitude
 * and longitude are nested under geo_location as lat and lng.
 */
package br.com.mitario.models;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

public class TaximeterLocation {
    @SerializedName("accuracy")
    public float accuracy;
    @SerializedName("distance")
    public float distance;
    @SerializedName("has_speed")
    public boolean hasSpeed;
    @SerializedName("speed")
    public float speed;
    @SerializedName("heading")
    public float heading;
    @SerializedName("time")
    public long time;
    @SerializedName("geo_location")
    public Position position;

    /**
     * Copies the fix's values, with bearing stored as heading; distance stays 0 until the caller
     * sets it.
     */
    public TaximeterLocation(Location location) {
        this.position = new Position();
        this.position.latitude = location.getLatitude();
        this.position.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
        this.heading = location.getBearing();
        this.speed = location.getSpeed();
        this.time = location.getTime();
        this.hasSpeed = location.hasSpeed();
    }

    public static class Position {
        @SerializedName("lat")
        public double latitude;
        @SerializedName("lng")
        public double longitude;
    }
}
