/*
 * Stores a session response into app-wide state. save applies the SessionData in a fixed order.
 * The first area goes to AppState and the tokens go to remote configs and DriverManager. Driver
 * fields are merged into the stored Driver, and corporate payment limits go to PaymentUtils. The
 * sync account is reset last. getDriver just reads back what DriverManager holds.
 */
package br.com.mitario.data.repository.datasource

import android.content.Context
import br.com.mitario.application.AppState
import br.com.mitario.data.entity.SessionData
import br.com.mitario.data.entity.converters.AreaDataConverter
import br.com.mitario.data.preferences.RemoteConfigsUtils
import br.com.mitario.data.provider.payment.PaymentUtils
import br.com.mitario.data.sync.EasySync
import br.com.mitario.domain.Driver
import br.com.mitario.domain.PreSignUpNextStep
import br.com.mitario.domain.manager.DriverManager
import br.com.mitario.domain.repository.datasource.SessionDataSource
import br.com.mitario.tracking.old.EasyTracker
import javax.inject.Inject

class LocalSessionDataSource @Inject constructor(
    private val context: Context,
    private val appState: AppState,
    private val areaDataConverter: AreaDataConverter,
    private val driverManager: DriverManager,
    private val easySync: EasySync
) : SessionDataSource {

    override fun getDriver(): Driver? {
        return driverManager.getDriver()
    }

    override fun save(sessionData: SessionData) {
        setArea(sessionData)
        updateSessionToken(sessionData)
        setDriver(sessionData)
        setCorporateValues(sessionData)
        // Sync is restarted last, so any sync it starts runs after the token and driver have been
        // stored.
        restartSync()
    }

    private fun setArea(data: SessionData) {
        // Only the first entry of areas is used. An empty list throws here, before any other
        // session state is written.
        val area = areaDataConverter.convert(data.areas[0])

        appState.setArea(area)
        area.areaCode?.let {
            EasyTracker.trackAreaCode(it)
        }

        // Billing is applied after appState.setArea by changing the rideWallet of that same area
        // object. A null urlMoreInfo becomes an empty string.
        data.billing?.let {
            area.rideWallet.apply {
                setTypeByCode(it.type)
                balance = it.balance.toFloat()
                alertLimit = it.alertLimit.toFloat()
                moreInfoUrl = it.urlMoreInfo ?: ""
            }
        }
    }

    private fun updateSessionToken(data: SessionData) {
        RemoteConfigsUtils.setEasyLocusToken(context, data.easyLocusToken)
        // A null or empty session token leaves the token already held by DriverManager unchanged.
        // The EasyLocus token above is written on every save.
        data.sessionToken
            ?.takeIf { it.isNotEmpty() }
            ?.let {
            driverManager.setToken(it)
        }
    }

    private fun setDriver(data: SessionData) {
        // The stored driver is reused only if its id matches driverId. Fields not set below
        // survive for the same driver but fall back to Driver() defaults when the id changes.
        val driver = driverManager.getDriver()?.takeIf { it.id == data.driverId } ?: Driver()
        driver.id = data.driverId
        driver.name = data.name
        driver.phoneValidationRequired = data.phoneValidationRequired
        driver.isFakeGpsEnabled = data.isFakeGpsAllowed
        driver.ratingAverage = data.ratingAverage
        driver.minimumAllowedRating = data.minimumAllowedRating
        driver.isProfileEnabled = data.isProfileEnabled
        driver.isEditProfileEnabled = data.isEditProfile
        driver.isEditBankDetailsEnabled = data.isEditBankDetails
        driver.isEditAddressEnabled = data.isEditAddressEnabled
        driver.status = data.status
        // Names are matched by upper-casing them first. An unknown name makes valueOf throw, which
        // is caught and turned into null.
        driver.preSignUpNextStep = data.preSignUpNextStep?.let {
            try {
                PreSignUpNextStep.valueOf(it.toUpperCase())
            } catch (e: Exception) {
                null
            }
        }
        // Null and unrecognised entries are dropped, so the result can be shorter than the
        // incoming list. A null list gives an empty one.
        driver.allSignUpSteps = data.allSignUpSteps.orEmpty().map {
            it?.let {
                try {
                    PreSignUpNextStep.valueOf(it.toUpperCase())
                } catch (e: Exception) {
                    null
                }
            }
        }.filterNotNull()
        driver.service = data.service
        driver.isIncentivesEnabled = data.isIncentivesEnabled
        driver.screen = data.preSignUpScreen

        // Sanction fields are overwritten only when error messages are present. Otherwise a reused
        // driver keeps its earlier sanction values.
        data.errorData?.messages?.let {
            driver.sanctionReason = it.sanctionReason
            driver.sanctionExpiration = it.expiratedAt
        }

        driverManager.setDriver(driver)
    }

    private fun setCorporateValues(data: SessionData) {
        PaymentUtils.setCorporateMinValue(context, data.getCorporateMinValue())
        PaymentUtils.setCorporateMaxValue(context, data.getCorporateMaxValue())
    }

    private fun restartSync() {
        // The sync account is made ready before any running sync is cancelled and a new manual
        // sync is requested.
        with(easySync) {
            addAccountAndSetSyncable(context)
            cancelSync()
            requestManualSync()
        }
    }
}
