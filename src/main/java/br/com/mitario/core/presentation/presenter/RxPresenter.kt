/*
 * Runs RxJava sources for presenters: each execute variant subscribes on the io scheduler,
 * delivers callbacks on the ui scheduler, and records the resulting Disposable in one shared
 * CompositeDisposable. Callers pass either a ready disposable observer or lambdas that default to
 * no-ops. destroy clears that composite, disposing every tracked subscription so results stop
 * reaching the view.
 */
package br.com.mitario.core.presentation.presenter

import br.com.mitario.core.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableMaybeObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver

abstract class RxPresenter<T : BaseContract.View>(val schedulerProvider: SchedulerProvider): BasePresenter<T>() {

    /**
     * clear, not dispose, is used on this, so the container stays usable and subscriptions started
     * after destroy are still tracked.
     */
    private val subscriptions = CompositeDisposable()

    protected fun <Output> execute(
        observable: Observable<Output>,
        subscription: DisposableObserver<Output>
    ) {
        observable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(subscription)
        // The observer itself is the Disposable, so disposing it through the composite cancels the
        // upstream work.
        addSubscription(subscription)
    }

    protected fun <Output> execute(
        observable: Observable<Output>,
        onSuccess: (Output) -> Unit = {},
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {}
    ) {
        // An onError is always passed here, so errors reach that lambda instead of the global
        // RxJava error handler; with the default they are dropped.
        val disposable = observable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError, onComplete)
        addSubscription(disposable)
    }

    protected fun <Output> executeSingle(
        single: Single<Output>,
        subscription: DisposableSingleObserver<Output>
    ) {
        single.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(subscription)
        addSubscription(subscription)
    }

    protected fun <Output> executeSingle(
        single: Single<Output>,
        onSuccess: (Output) -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        val disposable = single.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError)
        addSubscription(disposable)
    }

    protected fun <Output> executeMaybe(
        maybe: Maybe<Output>,
        subscription: DisposableMaybeObserver<Output>
    ) {
        maybe.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(subscription)
        addSubscription(subscription)
    }

    protected fun executeCompletable(
            completable: Completable,
            subscription: DisposableCompletableObserver
    ) {
        completable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(subscription)
        addSubscription(subscription)
    }

    @JvmOverloads
    protected fun executeCompletable(
            completable: Completable,
            onError: (Throwable) -> Unit = {},
            onSuccess: () -> Unit = {}
    ) {
        val disposable = completable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                onSuccess()
            }, {
                onError(it)
            })
        addSubscription(disposable)
    }

    protected fun <Output> executeFlowable(
        flowable: Flowable<Output>,
        onNext: (Output) -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        // No completion callback is given, so the end of the Flowable produces no call.
        val disposable = flowable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                onNext(it)
            }, {
                onError(it)
            })
        addSubscription(disposable)
    }

    override fun destroy() {
        // The parent's teardown runs first, then all pending subscriptions are disposed.
        super.destroy()
        subscriptions.clear()
    }

    /**
     * The Boolean from add is returned but ignored by every caller above.
     */
    private fun addSubscription(subscription: Disposable) = subscriptions.add(subscription)

}
