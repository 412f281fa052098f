/*
 * Picks a dialog presenter by the alert's type, builds it from the whole AlertInfo and returns the
 * AlertDialog it produces, or null when no branch matches.
 */
package br.com.mitario.ui.factories

import android.support.v7.app.AlertDialog
import br.com.mitario.ui.presenters.alert.DrawableAlertPresenter
import br.com.mitario.ui.presenters.alert.MessagePassengerAlertPresenter
import br.com.mitario.ui.presenters.alert.OptionalAlertPresenter

object AlertFactory {

    /**
     * Creates the correct dialog for the current alert type.
     */
    @JvmStatic
    fun createAlertDialog(alertInfo: AlertInfo): AlertDialog? = when(alertInfo.alertType) {
        // A new presenter is created on every call; nothing is cached between dialogs.
        AlertType.OPTIONAL -> OptionalAlertPresenter(alertInfo).buildPresenter()
        AlertType.DRAWABLE -> DrawableAlertPresenter(alertInfo).buildPresenter()
        AlertType.MESSAGE -> MessagePassengerAlertPresenter(alertInfo).buildPresenter()
        else -> null
    }

}
