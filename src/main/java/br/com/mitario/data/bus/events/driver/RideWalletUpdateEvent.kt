/*
 * Has no fields, so receivers can match on its type alone.
 */
package br.com.mitario.data.bus.events.driver

class RideWalletUpdateEvent
