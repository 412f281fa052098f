/*
 * Defines the three roles of the edit-email screen. The presenter reads and writes the email
 * through the interactor and drives the view. A successful remote update is followed by a local
 * save.
 */
package br.com.mitario.ui.profile

interface EditEmailContract {

    interface Interactor {

        fun getDriverCurrentEmail(): String

        fun updateDriverEmailLocally(email: String)

        /**
         * The result arrives asynchronously through `onSuccess` or `onFail` of the callback type
         * nested in `EditEmailInteractor`.
         */
        fun sendUpdateDriverEmailRequest(email: String, callback: EditEmailInteractor.UpdateDriverEmailCallback)
    }

    interface Presenter {

        fun loadCurrentEmail()

        fun onEditTextEmailChanged(email: String)

        fun onButtonSendClicked(email: String)
    }

    interface View {

        fun setupCurrentEmail(currentEmail: String)

        fun setSendButtonEnabled(enabled: Boolean)

        fun displayProgress()

        fun hideProgress()

        fun closeView()

        fun showErrorMessage()
    }

}
