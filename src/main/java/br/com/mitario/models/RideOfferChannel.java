package br.com.mitario.models;

/**
 * Channels where a ride offer can be received.
 */
public enum RideOfferChannel {
    /**
     * getName returns this string, which differs from name() for TAXI_POSITION because of the
     * hyphen.
     */
    TAXI_POSITION("TAXI-POSITION"),
    PUBNUB("PUBNUB");

    private String mName;

    RideOfferChannel(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
