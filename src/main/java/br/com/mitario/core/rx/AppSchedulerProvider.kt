/*
 * Supplies the real RxJava schedulers, mapping ui() to the Android main thread and io() to the
 * RxJava I/O pool.
 */
package br.com.mitario.core.rx

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppSchedulerProvider : SchedulerProvider {
    override fun ui() = AndroidSchedulers.mainThread()!!
    override fun computation() = Schedulers.computation()!!
    override fun trampoline() = Schedulers.trampoline()!!
    override fun newThread() = Schedulers.newThread()!!
    override fun io() = Schedulers.io()!!
}
