/*
 * Flattens a NewDriver into the string-to-string parameter map for sign-up, leaving out every
 * field that is null or empty so it is not sent at all.
 */
package br.com.mitario.data.entity.retrofit.converter

import br.com.mitario.domain.NewDriver

class SignUpConverter {
    fun convert(newDriver: NewDriver, migrationValue: Pair<String, String>? = null): Map<String, String> {
        val params = mutableMapOf<String, String>()
        // The boolean is sent as "1" or "0", so this entry is never empty and always reaches the
        // map.
        val phoneVerified = if (newDriver.phoneVerified) "1" else "0"
        params.putAllNotEmpty(
            mapOf(
                "name" to newDriver.name,
                "phone" to newDriver.phone,
                "is_phone_verified" to phoneVerified,
                "imei" to newDriver.imei,
                "driver_device_id" to newDriver.deviceId,
                "language" to newDriver.language,
                "promo_code" to newDriver.promoCode,
                "email" to newDriver.email,
                "password" to newDriver.password,
                "working_city" to newDriver.workingCity,
                "area_code" to newDriver.areaCode,
                "car[service]" to newDriver.serviceType,
                "gcm_id" to newDriver.gcmId
            )
        )

        // The migration pair is added last and skips the empty check, so it overwrites a field
        // with the same key and can carry an empty value; for example ("email", "") replaces an
        // email that was set.
        migrationValue?.let {
            params[it.first] = it.second
        }

        return params
    }

    private fun MutableMap<String, String>.putAllNotEmpty(map: Map<String, String?>) {
        map.forEach { (key, value) ->
            putNotEmptyString(key, value)
        }
    }

    /**
     * Both null and "" are skipped, but whitespace such as " " is kept.
     */
    private fun MutableMap<String, String>.putNotEmptyString(key: String, value: String?) {
        value?.let {
            if (it.isNotEmpty()) put(key, it)
        }
    }
}
