/*
 * Presenter base whose destroy clears the view that subclasses declare.
 */
package br.com.mitario.core.presentation.presenter

abstract class BasePresenter<T> : BaseContract.Presenter {

    protected abstract var view: T?

    override fun destroy() {
        view = null
    }
}
