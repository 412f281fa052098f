/*
 * Deprecated presenter contract whose only obligation is the onDestroy teardown hook.
 */
package br.com.mitario.ui.presenters

@Deprecated("Use BaseContract.Presenter")
interface OldBasePresenter {

    fun onDestroy()
}
