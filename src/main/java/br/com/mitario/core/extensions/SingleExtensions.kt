/*
 * Subscribes with the given callbacks and returns the same Single, so callers can keep chaining.
 * The Disposable is dropped.
 */
package br.com.mitario.core.extensions

import android.annotation.SuppressLint
import io.reactivex.Single
import io.reactivex.functions.Consumer

@SuppressLint("CheckResult")
fun <T> Single<T>.subscribeAndReturn(onNext: (T) -> Unit = {}, onError: (Throwable) -> Unit = {}): Single<T> = this
        .also { subscribe(Consumer { onNext(it) }, Consumer { onError(it) }) }
