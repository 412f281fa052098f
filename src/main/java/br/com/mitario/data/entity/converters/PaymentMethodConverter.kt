/*
 * Maps a payment method string to a PaymentMethodType, where several strings share one type.
 */
package br.com.mitario.data.entity.converters

import br.com.mitario.domain.PaymentMethodType

class PaymentMethodConverter {

    fun convert(paymentMethod: String?): PaymentMethodType {
        // Matching is exact and case-sensitive, so "Credit" gives MONEY rather than CREDIT_CARD,
        // and null also falls to MONEY.
        return when (paymentMethod) {
            "credit" -> PaymentMethodType.CREDIT_CARD
            "corporate" -> PaymentMethodType.CORPORATE
            "credit_debit" -> PaymentMethodType.CREDIT_CARD
            "credit_card" -> PaymentMethodType.CREDIT_CARD
            "epay" -> PaymentMethodType.REGULAR
            "debit" -> PaymentMethodType.DEBIT_CARD
            "debit_card" -> PaymentMethodType.DEBIT_CARD
            "regular" -> PaymentMethodType.REGULAR
            else -> PaymentMethodType.MONEY
        }
    }
}
