/*
 * Pairs a Driver with a ride id string as one login outcome.
 */
package br.com.mitario.domain

data class LoginResult(val driver: Driver, val rideId: String)
