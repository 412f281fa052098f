/*
 * Enumerates the six possible next steps after pre-sign-up as enum constants.
 */
package br.com.mitario.domain

enum class PreSignUpNextStep {
    BASIC_INFORMATION, DOCUMENTS_UPLOAD, LOCAL_INFORMATION, BANK_DETAILS, CHAT, TRAINING
}
