/*
 * Holds mutable, nullable thousand and decimal separator strings, both starting as null.
 */
package br.com.mitario.domain

data class PaymentConfiguration(
    var thousandSeparator: String? = null,
    var decimalSeparator: String? = null
)
