/*
 * Defines the view and presenter pair for the in-person pre-signup screen: the view toggles and
 * fills the document and office lists, and the presenter records expansion and FAQ analytics
 * events.
 */
package br.com.mitario.ui.presignup.inperson

import br.com.mitario.ui.presignup.OfficeViewData

interface PreSignUpInPersonContract {
    interface View {
        fun showDocumentList()
        fun hideDocumentList()

        fun showOfficeList()
        fun hideOfficeList()

        /**
         * Replaces the contents of both lists at once; either list may be empty.
         */
        fun updateInPersonData(documents: List<String>, offices: List<OfficeViewData>)
    }

    interface Presenter {
        fun trackOnExpandDocumentsList()
        fun trackOnExpandOfficeList()
        fun trackOnFaqButtonClicked()
    }
}
