/*
 * Declares the schedulers that callers ask for, so that an implementation such as
 * AppSchedulerProvider can supply them.
 */
package br.com.mitario.core.rx

import io.reactivex.Scheduler

interface SchedulerProvider {

    fun ui(): Scheduler
    fun computation(): Scheduler
    fun trampoline(): Scheduler
    fun newThread(): Scheduler
    fun io(): Scheduler
}
