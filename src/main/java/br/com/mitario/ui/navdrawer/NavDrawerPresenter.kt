/*
 * Decides which navigation drawer items are visible and pushes that list to the attached
 * NavDrawerView. getMigrationInfo loads a personal invitation, and each outcome of that load leads
 * into handleMigration. handleMigration combines the result with the current area settings from
 * AppState and the driver from DriverManager. The view is only populated from that callback, so
 * attachView must run before the load ends, or the list is lost through the null-safe call. The
 * loaded invitation is kept so that a later tap on the migration item can be tracked with its id.
 */
package br.com.mitario.ui.navdrawer

import br.com.mitario.core.crashes.Crashes
import br.com.mitario.application.AppState
import br.com.mitario.core.presentation.presenter.BaseContract
import br.com.mitario.core.presentation.presenter.RxPresenter
import br.com.mitario.core.rx.SchedulerProvider
import br.com.mitario.data.entity.PersonalInvitation
import br.com.mitario.domain.RideWallet
import br.com.mitario.domain.interactor.GetPersonalInvitation
import br.com.mitario.domain.manager.DriverManager
import br.com.mitario.tracking.EasyTracker
import br.com.mitario.tracking.event.PersonalInvitationExpandedByMenuEvent
import br.com.mitario.ui.invitation.MigrationViewData
import io.reactivex.observers.DisposableMaybeObserver
import javax.inject.Inject

class NavDrawerPresenter @Inject constructor(
    private val getPersonalInvitation: GetPersonalInvitation,
    private val driverManager: DriverManager,
    private val appState: AppState,
    private val easyTracker: EasyTracker?,
    schedulerProvider: SchedulerProvider
) : RxPresenter<NavDrawerView>(schedulerProvider) {
    /**
     * Set only in onSuccess; it stays null after an empty or failed load.
     */
    private var migrationViewData: MigrationViewData? = null

    override var view: NavDrawerView? = null

    override fun attachView(view: BaseContract.View) {
        // Unchecked cast: attaching any view that is not a NavDrawerView throws
        // ClassCastException.
        this.view = view as NavDrawerView
    }

    /**
     * The drawer is only populated from this load's callbacks: on success, on empty or on error.
     */
    fun getMigrationInfo() {
        // The Maybe from the interactor and this observer are handed to RxPresenter's
        // executeMaybe; exactly one of the three callbacks below ends the load.
        executeMaybe(getPersonalInvitation(), object :
            DisposableMaybeObserver<PersonalInvitation>() {
            override fun onSuccess(personalInvitation: PersonalInvitation) {
                migrationViewData = MigrationViewData(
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
                    personalInvitation.imageCollection
                )
                // The migration item is shown only for a non-empty id; the invitation state is
                // passed on to gate the add-credits item.
                handleMigration(personalInvitation.id.isNotEmpty(), personalInvitation.state)
            }

            override fun onError(e: Throwable) {
                // An empty state never equals "read_only", so after a failure the add-credits item
                // depends on the ride wallet alone.
                handleMigration(false, "")
            }

            // An empty Maybe ends here; the migration item is hidden as on error.
            override fun onComplete() {
                handleMigration(false, "")
            }
        })
    }

    fun onSelectNavDrawerItemMigration() {
        // Requires an earlier successful load: otherwise migrationViewData is null and the
        // non-null assertion throws NullPointerException.
        easyTracker?.send(PersonalInvitationExpandedByMenuEvent(migrationViewData!!.id))
    }

    private fun handleMigration(shouldShowMigrationItem: Boolean, state: String?) {
        val appStateArea = appState.area
        val driver = driverManager.driver

        // A missing driver is reported but not fatal; the drawer is still built, with the profile
        // item hidden.
        if (driver == null) {
            Crashes.ouch("Driver is null").log()
        }

        // Each pair is item id to visibility, kept in id order 0 to 14. Example: an area with an
        // enabled CREDIT wallet and invitation state "read_only" shows transactions (5) but hides
        // add credits (6). Debug settings is always hidden.
        val items = listOf(
            // 0: migration
            NAV_DRAWER_ITEM_MIGRATION            to shouldShowMigrationItem,
            // 1: profile
            NAV_DRAWER_ITEM_PROFILE              to (driver?.isProfileEnabled == true),
            // 2: messages
            NAV_DRAWER_ITEM_MESSAGES             to true,
            // 3: ride wallet
            NAV_DRAWER_ITEM_RIDE_WALLET          to (appStateArea?.rideWallet?.transferEnabled == true),
            // 4: ride history
            NAV_DRAWER_ITEM_RIDE_HISTORY         to true,
            // 5: transactions
            NAV_DRAWER_ITEM_TRANSACTION          to (appStateArea?.rideWallet?.enabled == true && appStateArea?.rideWallet?.type == RideWallet.RideWalletType.CREDIT),
            // 6: credits
            NAV_DRAWER_ITEM_ADD_CREDITS          to (appStateArea?.rideWallet?.enabled == true && state != "read_only"),
            // 7: credit card
            NAV_DRAWER_ITEM_CREDIT_CARD          to (appStateArea?.creditCardRequestEnabled == true),
            // 8: bulletin board
            NAV_DRAWER_ITEM_BULLETIN_BOARD       to true,
            // 9: chat with central
            NAV_DRAWER_ITEM_CHAT_WITH_CENTRAL    to (appStateArea?.supportChatEnabled == true),
            // 10: call central
            NAV_DRAWER_ITEM_CALL_CENTRAL         to true,
            // 11: surge pricing
            NAV_DRAWER_ITEM_SURGE_PRICING        to (appStateArea?.driverHeatmapEnabled == true),
            // 12: settings
            NAV_DRAWER_ITEM_SETTINGS             to true,
            // 13: debug settings
            NAV_DRAWER_ITEM_DEBUG_SETTINGS       to false,
            // 14: quit
            NAV_DRAWER_ITEM_QUIT                 to true
        )

        // Nothing is shown if no view is attached at this point.
        view?.populateNavDrawer(items)
    }

    /**
     * The ids equal each item's position in handleMigration's list, so reordering either one
     * changes the mapping the view receives.
     */
    companion object {
        private const val NAV_DRAWER_ITEM_MIGRATION = 0
        private const val NAV_DRAWER_ITEM_PROFILE = 1
        private const val NAV_DRAWER_ITEM_MESSAGES = 2
        private const val NAV_DRAWER_ITEM_RIDE_WALLET = 3
        private const val NAV_DRAWER_ITEM_RIDE_HISTORY = 4
        private const val NAV_DRAWER_ITEM_TRANSACTION = 5
        private const val NAV_DRAWER_ITEM_ADD_CREDITS = 6
        private const val NAV_DRAWER_ITEM_CREDIT_CARD = 7
        private const val NAV_DRAWER_ITEM_BULLETIN_BOARD = 8
        private const val NAV_DRAWER_ITEM_CHAT_WITH_CENTRAL = 9
        private const val NAV_DRAWER_ITEM_CALL_CENTRAL = 10
        private const val NAV_DRAWER_ITEM_SURGE_PRICING = 11
        private const val NAV_DRAWER_ITEM_SETTINGS = 12
        private const val NAV_DRAWER_ITEM_DEBUG_SETTINGS = 13
        private const val NAV_DRAWER_ITEM_QUIT = 14
    }
}
