/*
 * Carries a new driver's sign-up details as one record in which every field is optional and
 * defaults to null.
 */
package br.com.mitario.domain

/**
 * Only phone and phoneVerified are mutable, so a phone can be set and marked verified after
 * creation; verification starts as false.
 */
data class NewDriver(val name: String? = null,
                     var phone: String? = null,
                     var phoneVerified: Boolean = false,
                     val imei: String? = null,
                     val deviceId: String? = null,
                     val language: String? = null,
                     val gcmId: String? = null,
                     val promoCode: String? = null,
                     val email: String? = null,
                     val password: String? = null,
                     val workingCity: String? = null,
                     val serviceType: String? = null,
                     val areaCode: String? = null)
