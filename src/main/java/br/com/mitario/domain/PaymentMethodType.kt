/*
 * Lists the six payment method kinds as enum constants.
 */
package br.com.mitario.domain

enum class PaymentMethodType {
    MONEY, EPAY, DEBIT_CARD, CREDIT_CARD, REGULAR, CORPORATE
}
