/*
 * Declares one teardown callback, onDestroy, that every implementing class must provide.
 */
package br.com.mitario.domain.interactor

interface BaseInteractor {
    fun onDestroy()
}
