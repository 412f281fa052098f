/*
 * Lifecycle states of a ride, with a parser for server codes and a check for which states need
 * payment data saved.
 */
package br.com.mitario.models;

import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.StringUtils;

import java.util.Locale;

public enum RideStatus {
    AUCTION,
    ACCEPTED_BY_DRIVER,
    PICKUP_PASSENGER,
    CANCELED,
    PENDING_PAYMENT,
    IN_RIDE,
    UNKNOWN,
    NOT_ACCEPTED,
    EXPIRED;

    /**
     * True for five states: ACCEPTED_BY_DRIVER, PICKUP_PASSENGER, IN_RIDE, PENDING_PAYMENT and
     * NOT_ACCEPTED. status must be non-null, because equals is called on it.
     */
    public static boolean shouldSavePaymentData(RideStatus status) {
        return status.equals(ACCEPTED_BY_DRIVER) ||
                status.equals(PICKUP_PASSENGER) ||
                status.equals(IN_RIDE) ||
                status.equals(PENDING_PAYMENT) ||
                status.equals(NOT_ACCEPTED);
    }

    /**
     * Matching ignores case, using US-locale upper-casing: "in_ride" gives IN_RIDE. "FINISHED" is
     * mapped to IN_RIDE. An unmatched non-empty code is logged and gives UNKNOWN.
     */
    public static RideStatus fromCode(String code) {
        if (StringUtils.isNotEmpty(code)) {
            if (code.toUpperCase(Locale.US).equals("FINISHED")) {
                return IN_RIDE;
            }

            for (RideStatus s : RideStatus.values()) {
                if (s.name().equals(code.toUpperCase(Locale.US))) {
                    return s;
                }
            }

            Crashes.ouch("Unknown code")
                    .withKey("code", code)
                    .log();
        }

        return UNKNOWN;
    }
}
