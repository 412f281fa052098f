@file:JvmName("LoginActivityKt")

package br.com.mitario.ui.login

/**
 * Intent extra key for the migration PIN that LoginActivity reads in onCreate.
 */
const val EXTRA_MIGRATION_PIN: String = "br.com.mitario.extra.EXTRA_MIGRATION_PIN"
