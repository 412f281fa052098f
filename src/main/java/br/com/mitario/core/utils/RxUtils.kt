/*
 * Builds a Single that succeeds at once with the given value, or a Completable that fails at once
 * with the given error.
 */
package br.com.mitario.core.utils

import io.reactivex.Completable
import io.reactivex.Single

fun <T : Any> withSingleSuccess(parameter: T): Single<T> = Single.create { it.onSuccess(parameter) }
fun withCompletableError(error: Throwable = Throwable()): Completable = Completable.create { it.onError(error) }
