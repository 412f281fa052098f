/*
 * Describes one wallet transaction as read from JSON: its id and type, a description, amounts for
 * the value, fee and ride value, when it was created, and the ride it belongs to.
 */
package br.com.mitario.endpoints.ridewallet.data;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RideWalletTransactionData {

    @SerializedName("id")
    public int id;

    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;
    
    @SerializedName("value")
    public float value;

    @SerializedName("created_at")
    public Date createdAt;
    
    @SerializedName("fee")
    public float fee;

    @SerializedName("ride_value")
    public float rideValue;

    @SerializedName("ride_id")
    public String rideId;

}
