/*
 * Turns a Safety Net attestation response into a SafetyNetResult. It splits the JWS, decodes the
 * payload part as Base64 JSON and reads two boolean verdicts. A null JWS, a wrong part count or a
 * null decode gives a result with both flags false.
 */
package br.com.mitario.data.entity.converters

import br.com.mitario.core.extensions.decodeBase64
import br.com.mitario.domain.SafetyNetResult

import com.google.android.gms.safetynet.SafetyNetApi

import javax.inject.Inject

import org.json.JSONObject

private const val JWS_PARTS_COUNT = 3

private const val JWS_PAYLOAD_INDEX = 1

/**
 * Creates a Safety Net result object from the JWS result of a Safety Net attestation response.
 * The Safety Net payload looks like this: baseEncoded(header) + "." +
 * baseEncoded(payload) + "." + baseEncoded(signature)
 */
class SafetyNetConverter @Inject constructor() {

    operator fun invoke(attestationResponse: SafetyNetApi.AttestationResponse): SafetyNetResult =
            attestationResponse.jwsResult?.let {
                toJsonString(it)?.let {
                    toSafetyNetResult(it)
                }
            } ?: SafetyNetResult(false, false)

    /**
     * Trailing empty parts are dropped before counting, so the token must split into exactly three
     * non-trailing-empty parts to be accepted.
     */
    private fun toJsonString(jws: String): JSONObject? =
            jws
                    .split(Regex("\\."))
                    .dropLastWhile { it.isEmpty() }
                    .let {
                        if (it.size == JWS_PARTS_COUNT) it else null
                    }
                    ?.let { it[JWS_PAYLOAD_INDEX].decodeBase64() }
                    ?.run { JSONObject(this) }

    /**
     * optBoolean returns false for a missing key, so an absent verdict reads as false.
     */
    private fun toSafetyNetResult(json: JSONObject): SafetyNetResult = SafetyNetResult(
            ctsProfileMatch = json.optBoolean("ctsProfileMatch"),
            basicIntegrity = json.optBoolean("basicIntegrity")
    )
}
