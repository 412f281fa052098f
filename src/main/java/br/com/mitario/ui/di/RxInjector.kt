/*
 * Hands out a new AppSchedulerProvider on each call, with no caching.
 */
package br.com.mitario.ui.di

import br.com.mitario.core.rx.AppSchedulerProvider

object RxInjector {

    @JvmStatic fun provideScheduleProvider(): AppSchedulerProvider {
        return AppSchedulerProvider()
    }
}
