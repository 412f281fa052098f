/*
 * Drives the personal-invitation screen: loadMigrationInfo fetches an invitation, saves it,
 * records a shown event, keeps it as MigrationViewData and then configures the attached
 * MigrationView's pager and buttons. Attach the view first, because every view call goes through
 * the nullable view and is skipped without it. Later, setupOptions swaps Next for Download and
 * landing page as the user pages, and the onSelect methods send tracking events keyed by the
 * stored invitation id. All tracking is skipped when easyTracker is null.
 */
package br.com.mitario.ui.invitation

import br.com.mitario.core.presentation.presenter.BaseContract
import br.com.mitario.core.presentation.presenter.RxPresenter
import br.com.mitario.core.rx.SchedulerProvider
import br.com.mitario.data.entity.PersonalInvitation
import br.com.mitario.domain.interactor.GetPersonalInvitation
import br.com.mitario.domain.interactor.SavePersonalInvitation
import br.com.mitario.tracking.EasyTracker
import br.com.mitario.tracking.event.PersonalInvitationClickedEvent
import br.com.mitario.tracking.event.PersonalInvitationHelpClickedEvent
import br.com.mitario.tracking.event.PersonalInvitationShowedEvent
import br.com.mitario.tracking.event.PersonalInvitationSkippedEvent
import br.com.mitario.tracking.event.PersonalInvitationViewedEvent

import io.reactivex.observers.DisposableMaybeObserver

import javax.inject.Inject

class MigrationPresenter @Inject constructor(private val getPersonalInvitation: GetPersonalInvitation,
                                             private val savePersonalInvitation: SavePersonalInvitation,
                                             private val easyTracker: EasyTracker?,
                                             schedulerProvider: SchedulerProvider) : RxPresenter<MigrationView>(schedulerProvider) {

    override var view: MigrationView? = null
    /**
     * Set only in onSuccess, just before handleMigration runs, so handleMigration always finds it
     * non-null on that path.
     */
    private var migrationViewData: MigrationViewData? = null

    override fun attachView(view: BaseContract.View) {
        // The cast throws ClassCastException if any other BaseContract.View is passed.
        this.view = view as MigrationView
    }

    fun loadMigrationInfo(walletMigrationWarning: Boolean) {

        // An empty result or an error leaves migrationViewData null; an error only shows Close.
        executeMaybe(
                getPersonalInvitation.invoke(),
                object: DisposableMaybeObserver<PersonalInvitation>() {

                    override fun onSuccess(personalInvitation: PersonalInvitation) {
                        // The save's outcome is ignored because the callback is empty, and nothing
                        // below depends on it.
                        executeCompletable(savePersonalInvitation.invoke(personalInvitation), {})

                        this@MigrationPresenter.easyTracker?.send(PersonalInvitationShowedEvent(personalInvitation.id))

                        // Copies every invitation field, one to one, into the object the rest of
                        // the presenter reads.
                        this@MigrationPresenter.migrationViewData = MigrationViewData(
                                personalInvitation.id,
                                personalInvitation.actionLink,
                                personalInvitation.imageUrl,
                                personalInvitation.layout,
                                personalInvitation.header,
                                personalInvitation.message,
                                personalInvitation.buttonLabel,
                                personalInvitation.cardImage,
                                personalInvitation.cardDescription,
                                personalInvitation.state,
                                personalInvitation.landpageUrl,
                                personalInvitation.imageCollection)

                        handleMigration(walletMigrationWarning)
                    }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        view?.run {
                            showOptionClose()
                        }
                    }
                }
        )
    }

    fun setupOptions(position: Int = 1, pages: Int) {
        // Call only after an invitation has loaded, or the !! throws. The same applies to
        // onSelectOptionDownload and onSelectOptionHelp.
        easyTracker?.send(PersonalInvitationViewedEvent(migrationViewData!!.id, position))
        // Position is compared as a count against pages. With pages = 3, position 3 or more counts
        // as the last page and shows Download and landing page, while position 2 shows Next.
        if (position >= pages) {
            view?.run {
                hideOptionNext()
                showOptionDownload()
                showOptionLandingPage()
            }

        } else {
            view?.run {
                showOptionNext()
                hideOptionDownload()
                hideOptionLandingPage()
            }
        }
    }

    fun onSelectOptionClose() {
        // Unlike the other handlers, this one accepts a missing invitation and then sends nothing.
        migrationViewData?.let { easyTracker?.send(PersonalInvitationSkippedEvent(it.id)) }
    }

    fun onSelectOptionDownload() {
        easyTracker?.send(PersonalInvitationClickedEvent(migrationViewData!!.id))
    }

    fun onSelectOptionHelp() {
        easyTracker?.send(PersonalInvitationHelpClickedEvent(migrationViewData!!.id))
    }

    private fun handleMigration(walletMigrationWarning: Boolean) {
        migrationViewData?.let {
            // The match is case-sensitive: "block" hides Close, while "Block" or a null state
            // shows it, since the nullable equals returns false for null.
            if (it.state.equals("block", false)) {
                view?.run {
                    hideOptionClose()
                }
            } else {
                view?.run {
                    showOptionClose()
                }
            }

            view?.run {
                // With the warning, the pager gets only the single imageUrl plus an OK button, and
                // the download and landing-page options are never configured. Otherwise the full
                // imageCollection is shown with both options.
                if (walletMigrationWarning) {
                    val imagePagerAux: ArrayList<String> = arrayListOf(it.imageUrl)
                    setupPager(imagePagerAux)
                    showOkButton()
                } else {
                    setupPager(it.imageCollection)
                    setupDownloadOption(it.buttonLabel, it.actionLink)
                    setupLandingPageOption(it.landpageUrl)
                }
            }
        }
    }
}
