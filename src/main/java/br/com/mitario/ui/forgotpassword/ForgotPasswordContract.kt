/*
 * Defines the forgot-password contract: the presenter receives the typed email, and the view
 * offers UI actions addressed by string resource ids.
 */
package br.com.mitario.ui.forgotpassword

import br.com.mitario.core.presentation.presenter.BaseContract

interface ForgotPasswordContract {

    interface Presenter : BaseContract.Presenter {
        fun onSendEmail(email: String)
    }

    interface View : BaseContract.View {

        fun showProgress()

        fun hideProgress()

        fun showCallCenterButton()

        fun setDescriptionText(stringId: Int)

        fun showCallCenterDialog(messageId: Int?)

        fun showEmailError()

        /**
         * Lets the presenter resolve resource ids without a Context; an Activity already satisfies
         * it through Context.getString.
         */
        fun getString(stringId: Int): String

        fun showToast(stringId: Int)

    }
}
