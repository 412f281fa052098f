/*
 * Registers a new driver, passing migration data as a string pair, and signals only completion.
 */
package br.com.mitario.domain.repository

import br.com.mitario.domain.NewDriver
import io.reactivex.Completable
import kotlin.Pair

interface SignUpRepository {

    fun signUpDriver(newDriver: NewDriver, migration: Pair<String, String>): Completable
}
