/*
 * Lists the calls MigrationPresenter makes to build the invitation screen: the image pager, the OK
 * button, and showing or hiding the Close, Next, Download and landing-page options.
 */
package br.com.mitario.ui.invitation

import br.com.mitario.core.presentation.presenter.BaseContract

interface MigrationView : BaseContract.View {
    fun setupPager(imageCollection: ArrayList<String>)
    fun setupDownloadOption(label: String, url: String)
    fun setupLandingPageOption(url: String?)
    fun showOkButton()
    fun showOptionClose()
    fun hideOptionClose()
    fun showOptionDownload()
    fun hideOptionDownload()
    fun showOptionNext()
    fun hideOptionNext()
    fun showOptionLandingPage()
    fun hideOptionLandingPage()
}
