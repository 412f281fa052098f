/*
 * Values for ServiceCondition; each picks out a distinct qualified Retrofit binding.
 */
package br.com.mitario.ui.di.annotation

enum class Condition {
    UPLOADER, SESSION
}
