/*
 * Validates the typed email, skips the network when the email is unchanged, and otherwise runs the
 * remote update. On success the email is saved locally and the screen closes. On failure the
 * progress is hidden, an error is shown and the screen stays open.
 */
package br.com.mitario.ui.profile

import br.com.mitario.core.extensions.isValidEmail

class EditEmailPresenter(private val view: EditEmailContract.View,
                         private val interactor: EditEmailContract.Interactor)
    : EditEmailContract.Presenter {

    override fun loadCurrentEmail() {
        view.setupCurrentEmail(interactor.getDriverCurrentEmail())
    }

    override fun onEditTextEmailChanged(email: String) {
        // The button state follows each edit, so an invalid address cannot be sent with a tap.
        view.setSendButtonEnabled(email.isValidEmail())
    }

    override fun onButtonSendClicked(email: String) {
        // Submitting the email that is already stored just closes the screen, with no request
        // made.
        if (email == interactor.getDriverCurrentEmail()) {
            view.closeView()
        } else {
            updateDriverEmail(email)
        }
    }

    private fun updateDriverEmail(email: String) {
        view.displayProgress()
        interactor.sendUpdateDriverEmailRequest(email, object : EditEmailInteractor.UpdateDriverEmailCallback {

            override fun onSuccess() {
                // The local copy is updated only after the server accepts the change, so a failed
                // request leaves the stored email as it was.
                interactor.updateDriverEmailLocally(email)
                view.hideProgress()
                view.closeView()
            }

            override fun onFail() {
                view.hideProgress()
                view.showErrorMessage()
            }
        })
    }
}
