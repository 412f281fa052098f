/*
 * Requests a SafetyNet attestation for the device and turns the response into a SafetyNetResult
 * through the injected converter. getSafetyNet reads the hashed device identifier and builds a
 * nonce from it with getRequestNonce. It then wraps the asynchronous attest callback in a Single.
 */
package br.com.mitario.data.repository.datasource

import android.content.Context
import br.com.mitario.data.entity.converters.SafetyNetConverter
import br.com.mitario.domain.SafetyNetResult
import br.com.mitario.domain.repository.datasource.SafetyNetDataSource
import br.com.mitario.shared.Utils
import com.google.android.gms.safetynet.SafetyNet
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.SecureRandom
import javax.inject.Inject

class GoogleApiSafetyNetDataSource @Inject constructor(
    private val context: Context,
    private val safetyNetConverter: SafetyNetConverter
) : SafetyNetDataSource {

    override fun getSafetyNet(): Single<SafetyNetResult> {
        val deviceIdMd5 = Utils.getIMEIMD5(context) ?: ""
        // With no device identifier, no attestation is attempted, and the Single emits the same
        // false/false result used for failures.
        if (deviceIdMd5.isEmpty()) return Single.just(SafetyNetResult(false, false))

        try {
            return Single.create { emitter ->
                SafetyNet.getClient(context).attest(getRequestNonce(deviceIdMd5), API_KEY)
                        .addOnSuccessListener { response ->
                            emitter.onSuccess(safetyNetConverter.invoke(response))
                        }
                        .addOnFailureListener {
                            // A failed attestation is emitted through onSuccess as false/false, so
                            // it reaches subscribers as a value and not as an error.
                            emitter.onSuccess(SafetyNetResult(false, false))
                        }
            }
        } catch (e: IOException) {
            return Single.just(SafetyNetResult(false, false))
        }
    }

    /**
     * The nonce is NONCE_SIZE random bytes followed by the UTF-8 bytes of data, so a 10-character
     * ASCII string gives 24 + 10 = 34 bytes. Each call draws fresh random bytes from a new
     * SecureRandom.
     */
    private fun getRequestNonce(data: String): ByteArray {
        val byteStream = ByteArrayOutputStream()

        val bytes = ByteArray(NONCE_SIZE)
        SecureRandom().nextBytes(bytes)
        byteStream.write(bytes)

        byteStream.write(data.toByteArray(Charsets.UTF_8))

        return byteStream.toByteArray()
    }
}

internal const val API_KEY = "YOUR_SAFETYNET_API_KEY"

internal const val NONCE_SIZE = 24
