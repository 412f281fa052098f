/*
 * Names the source of a ride offer, each with a string value.
 */
package br.com.mitario.domain

enum class RideOfferChannel(val value: String) {
  TAXI_POSITION("TAXI-POSITION"),
  PUBNUB("PUBNUB")
}
