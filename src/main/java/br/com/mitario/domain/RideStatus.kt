/*
 * Turns status code strings into RideStatus values. fromCode gives UNKNOWN for null or empty
 * input, maps FINISHED to IN_RIDE, and otherwise matches the uppercased code against constant
 * names, so "in_ride" yields IN_RIDE. An unmatched code is reported through Crashes and then also
 * yields UNKNOWN.
 */
package br.com.mitario.domain

import br.com.mitario.core.crashes.Crashes
import java.util.Locale

enum class RideStatus {
    AUCTION,
    ACCEPTED_BY_DRIVER,
    PICKUP_PASSENGER,
    CANCELED,
    PENDING_PAYMENT,
    IN_RIDE,
    UNKNOWN,
    NOT_ACCEPTED, EXPIRED;

    companion object {

        @JvmStatic
        fun fromCode(code: String?): RideStatus {
            return if (code != null && code.isNotEmpty()) convert(code) else UNKNOWN
        }

        private fun convert(code: String): RideStatus {
            return if (code.toUpperCase(Locale.US) == "FINISHED") {
                IN_RIDE
            } else findValue(code)
        }

        @JvmStatic
        fun shouldSavePaymentData(status: RideStatus): Boolean {
            return status == ACCEPTED_BY_DRIVER || status == PICKUP_PASSENGER || status == IN_RIDE || status == PENDING_PAYMENT || status == NOT_ACCEPTED
        }

        private fun findValue(code: String): RideStatus {
            for (status in values()) {
                // Locale.US keeps the uppercasing independent of the device locale, so matches
                // hold under locales with special casing rules.
                if (status.name == code.toUpperCase(Locale.US)) {
                    return status
                }
            }

            Crashes.ouch("Unknown code")
                .withKey("code", code)
                .log()

            return UNKNOWN
        }
    }
}
