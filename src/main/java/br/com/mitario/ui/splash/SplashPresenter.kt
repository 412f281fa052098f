/*
 * Drives the splash screen by waiting a delay, reading a SafetyNet result, checking for app
 * updates and then validating the driver session with the server before routing the view. Control
 * flows from verifyDriverSession through a chained completable into validateSession, whose
 * callback sends the view to an active ride, pre-signup, the invitation check or, after repeated
 * failures, the welcome screens. The integrity flags and the attempt counter are shared state,
 * written before or during validation and read by later calls. attachView must run first, since
 * every step talks to the view.
 */
package br.com.mitario.ui.splash

import br.com.mitario.application.AppState
import br.com.mitario.core.presentation.presenter.BaseContract
import br.com.mitario.core.presentation.presenter.RxPresenter
import br.com.mitario.core.rx.SchedulerProvider
import br.com.mitario.data.entity.PersonalInvitation
import br.com.mitario.data.entity.SessionData
import br.com.mitario.data.extensions.isInPreSignup
import br.com.mitario.data.net.okhttp.EndpointCallback
import br.com.mitario.data.net.okhttp.session.SessionValidateResult
import br.com.mitario.domain.exceptions.UpdateRecommendedException
import br.com.mitario.domain.exceptions.UpdateRequiredException
import br.com.mitario.domain.interactor.CheckUpdate
import br.com.mitario.domain.interactor.GetMockPermissionApps
import br.com.mitario.domain.interactor.GetPersonalInvitation
import br.com.mitario.domain.interactor.GetSafetyNet
import br.com.mitario.domain.interactor.SavePersonalInvitation
import br.com.mitario.domain.interactor.SplashDelay
import br.com.mitario.domain.manager.DriverManager
import br.com.mitario.domain.manager.SessionManager
import br.com.mitario.domain.repository.MigrationRepository
import br.com.mitario.ui.invitation.MigrationViewData
import io.reactivex.observers.DisposableMaybeObserver

// Session validation attempts before falling back to the welcome flow
private const val MAX_TRIES = 5

class SplashPresenter(
    private val migrationRepository: MigrationRepository,
    private val driverManager: DriverManager,
    private val appState: AppState,
    private val checkUpdate: CheckUpdate,
    schedulerProvider: SchedulerProvider,
    private val sessionManager: SessionManager,
    private val getSafetyNet: GetSafetyNet,
    private val splashDelay: SplashDelay,
    private val getMockPermissionApps: GetMockPermissionApps,
    private val getPersonalInvitation: GetPersonalInvitation,
    private val savePersonalInvitation: SavePersonalInvitation
) : RxPresenter<SplashContract.View>(schedulerProvider), SplashContract.Presenter {

    companion object {
        /**
         * Invitation state that sends the driver to the migration screen instead of the dashboard.
         */
        private const val BLOCK = "block"
    }

    /**
     * Set from the SafetyNet result before checkUpdate runs, so a later validateSession, including
     * one after a rejected update, sends the real values.
     */
    private var basicIntegrity: Boolean = false
    private var ctsProfileMatch: Boolean = false
    /**
     * Counts failed validations and accumulates across calls, so with MAX_TRIES 5 the fifth
     * failure ends retrying.
     */
    private var triesToValidateSession: Int = 0

    override var view: SplashContract.View? = null

    override fun attachView(view: BaseContract.View) {
        // The cast throws if the view does not implement SplashContract.View.
        this.view = view as SplashContract.View
    }

    private fun loadMigrationInfo() {
        // A found invitation is saved and routed by its state. An empty result or an error goes
        // straight to the dashboard.
        executeMaybe(getPersonalInvitation(), object : DisposableMaybeObserver<PersonalInvitation>() {

            override fun onSuccess(personalInvitation: PersonalInvitation) {
                // The save runs on its own with an empty callback, so routing does not wait for it
                // to finish.
                executeCompletable(savePersonalInvitation(personalInvitation), {})
                handleMigration(
                    MigrationViewData(
                        id = personalInvitation.id,
                        actionLink = personalInvitation.actionLink,
                        imageUrl = personalInvitation.imageUrl,
                        layout = personalInvitation.layout,
                        header = personalInvitation.header,
                        message = personalInvitation.message,
                        buttonLabel = personalInvitation.buttonLabel,
                        cardImage = personalInvitation.cardImage,
                        cardDescription = personalInvitation.cardDescription,
                        state = personalInvitation.state,
                        landpageUrl = personalInvitation.landpageUrl,
                        imageCollection = personalInvitation.imageCollection
                    )
                )
            }

            // If loading the invitation fails or finds none, the driver still reaches the dashboard.
            override fun onError(e: Throwable) {
                view?.navigateToDashboard()
            }

            override fun onComplete() {
                view?.navigateToDashboard()
            }
        })
    }

    private fun handleMigration(personalInvitationViewData: MigrationViewData) {
        // Only the exact "block" state starts migration. Any other state, including other casing,
        // opens the dashboard.
        when (personalInvitationViewData.state) {
            BLOCK -> view?.startMigrationActivity()
            else -> view?.navigateToDashboard()
        }
    }

    override fun verifyDriverSession() {
        val safetyNetCompletable =
            splashDelay().andThen(getSafetyNet()).flatMapCompletable { safetyNetResult ->
                ctsProfileMatch = safetyNetResult.ctsProfileMatch
                basicIntegrity = safetyNetResult.basicIntegrity
                checkUpdate()
            }

        // Only the two update exceptions change the screen, opening the store or the
        // recommendation dialog. Validation starts only when the whole chain completes.
        executeCompletable(
            completable = safetyNetCompletable,
            onError = {
                when (it) {
                    is UpdateRequiredException -> onUpdateRequired()
                    is UpdateRecommendedException -> onUpdateRecommended()
                }
            },
            onSuccess = { validateSession() }
        )
    }

    private fun validateSession() {
        sessionManager.sessionValidate(
            driverManager.token,
            ctsProfileMatch,
            basicIntegrity,
            migrationRepository.migrationParam,
            migrationRepository.migrationValue,
            object : EndpointCallback<SessionValidateResult> {
                override fun onEndpointResultReceived(result: SessionValidateResult) {
                    // Both conditions must hold, so a successful result with status 204 is still
                    // retried.
                    if (result.isSuccess && result.statusCode == 200) {
                        handleSuccessLoginRequest(result.session)
                    } else {
                        retrySessionValidateIfPossible()
                    }
                }
            })
    }

    private fun handleSuccessLoginRequest(sessionData: SessionData) {
        when {
            // isInRide has already ruled out a null rideId, so the non-null assertion holds here.
            isInRide(sessionData) -> view?.loginInRide(sessionData.rideId!!)
            driverManager.driver.isInPreSignup() -> view?.startPreSignUp()
            else -> {
                // The stored active ride is cleared only on the path that is neither a ride nor
                // pre-signup.
                appState.clearActiveRide()
                loadMigrationInfo()
            }
        }
    }

    /**
     * Both null and "" count as not being in a ride.
     */
    private fun isInRide(sessionData: SessionData) = !sessionData.rideId.isNullOrEmpty()

    private fun retrySessionValidateIfPossible() {
        triesToValidateSession += 1

        // Trace: failures one to four give counts 1 to 4, and each retries. The fifth failure
        // gives a count of 5, which starts the app flow, so at most five requests are sent.
        if (triesToValidateSession < MAX_TRIES) {
            validateSession()
        } else {
            startAppFlow()
        }
    }

    private fun startAppFlow() {
        // The view receives the driver and area code before either welcome navigation.
        view?.onAppFlowStarted(driverManager.driver, appState.areaCode)

        when {
            // Migration users get their own welcome screen.
            migrationRepository.isMigrationUser -> view?.navigateToWelcomeYaxiDriver()
            else -> view?.navigateToWelcome()
        }
    }

    private fun onUpdateRequired() {
        view?.navigateToPlayStore()
    }

    private fun onUpdateRecommended() {
        view?.showUpdateRecommendedDialog()
    }

    override fun onUpdateRecommendedAccepted() {
        view?.navigateToPlayStore()
    }

    override fun onUpdateRecommendedRejected() {
        // Validation runs again directly, skipping the delay, SafetyNet and update check, and
        // reuses the integrity flags that were already stored.
        validateSession()
    }

    /**
     * The interactor is called on every read, so each access gets a fresh result.
     */
    override val appsWithMockPermission get() = getMockPermissionApps()
}
