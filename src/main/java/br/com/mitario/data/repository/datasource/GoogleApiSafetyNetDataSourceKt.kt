package br.com.mitario.data.repository.datasource

internal const val API_KEY = "YOUR_SAFETYNET_API_KEY"

/**
 * Count of random bytes placed before the device hash in each attestation nonce.
 */
internal const val NONCE_SIZE = 24
