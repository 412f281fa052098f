/*
 * Public-field data holder for a new driver's contact, device, location, promo and service details
 * plus an Address; it has no methods or validation.
 */
package br.com.mitario.models;

public class NewDriver {

    public String name;
    public String email;
    public String phone;
    public String areaCode;
    public String gcmId;
    public String imei;
    public String language;
    public boolean phoneVerified;
    public String deviceId;
    public String geoHash;
    public String promoCode;
    public String password;
    public String workingCity;
    public Address address;
    public String serviceType;
}
