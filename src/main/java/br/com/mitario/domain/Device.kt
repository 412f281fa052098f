/*
 * Wraps one device identifier, kept as an IMEI string.
 */
package br.com.mitario.domain

data class Device(val imei: String)
