/*
 * Gives a Completable that completes SPLASH_TIME_IN_SECONDS (2) seconds after each subscription,
 * starting the timer anew each time.
 */
package br.com.mitario.domain.interactor

import io.reactivex.Completable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

private const val SPLASH_TIME_IN_SECONDS = 2L

open class SplashDelay @Inject constructor() {
    open operator fun invoke(): Completable {
        return Completable.timer(SPLASH_TIME_IN_SECONDS, TimeUnit.SECONDS)
    }
}
