/*
 * Holds the billing alert limit, balance, type and info link, and is Java serializable.
 */
package br.com.mitario.endpoints.session.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillingData implements Serializable {

    /**
     * Java serialization compares this id, so changing it makes instances serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 0;

    @SerializedName("alert_limit")
    public double alertLimit;

    @SerializedName("balance")
    public double balance;

    @SerializedName("type")
    public String type;

    @SerializedName("url_more_info")
    public String urlMoreInfo;

}
