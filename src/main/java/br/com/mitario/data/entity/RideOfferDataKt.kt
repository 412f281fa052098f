@file:JvmName("RideOfferDataKt")

package br.com.mitario.data.entity

/**
 * Brand values in the "brand" field; compared as exact, case-sensitive strings.
 */
const val BRAND_EASY = "Easy"

const val BRAND_CYDAZA = "Cydaza"

/**
 * Payment method strings as sent on the wire.
 */
const val EASY_TAXI_PAYMENT = "regular"
const val CREDIT_CARD = "credit_card"
const val DEBIT_CARD = "debit_card"
const val PAYMENT_MONEY = "money"
const val CORPORATE = "corporate"
