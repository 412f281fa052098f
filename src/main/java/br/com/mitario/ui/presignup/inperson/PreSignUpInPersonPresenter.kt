/*
 * Sends analytics events for the in-person pre-signup screen, using Preferences flags so that each
 * list-expansion event is sent at most once, while FAQ clicks are tracked every time.
 */
package br.com.mitario.ui.presignup.inperson

import br.com.mitario.data.preferences.Preferences
import br.com.mitario.tracking.EasyTracker
import br.com.mitario.tracking.event.ExpandPreSignUpDocumentListEvent
import br.com.mitario.tracking.event.ExpandPreSignUpOfficeListEvent
import br.com.mitario.tracking.event.FaqButtonClickedEvent

class PreSignUpInPersonPresenter(private val easyTracker: EasyTracker, private val preferences: Preferences)
    : PreSignUpInPersonContract.Presenter {

    /**
     * The flag is set only after the event is sent and persists in Preferences, so later
     * expansions, even after the screen is recreated, send nothing.
     */
    override fun trackOnExpandDocumentsList() {
        if (!preferences.alreadyExpandPreSignUpDocuments) {
            easyTracker.send(ExpandPreSignUpDocumentListEvent())
            preferences.alreadyExpandPreSignUpDocuments = true
        }
    }

    override fun trackOnExpandOfficeList() {
        if (!preferences.alreadyExpandPreSignUpOffices) {
            easyTracker.send(ExpandPreSignUpOfficeListEvent())
            preferences.alreadyExpandPreSignUpOffices = true
        }
    }

    /**
     * No flag here, so every FAQ click sends an event.
     */
    override fun trackOnFaqButtonClicked() {
        easyTracker.send(FaqButtonClickedEvent())
    }
}
