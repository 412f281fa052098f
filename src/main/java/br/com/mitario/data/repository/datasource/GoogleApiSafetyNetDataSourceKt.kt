package br.com.mitario.data.repository.datasource

private const val API_KEY = "YOUR_SAFETYNET_API_KEY"

/**
 * Count of random bytes placed before the device hash in each attestation nonce.
 */
private const val NONCE_SIZE = 24
