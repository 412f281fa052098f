/*
 * Holds a ride wallet's flags, balance and type; for a DAILY wallet the balance counts days and
 * yields an expiration date.
 */
package br.com.mitario.domain

import java.util.Calendar
import java.util.Date

data class RideWallet(
    val enabled: Boolean = false,
    val transferEnabled: Boolean = false,
    var balance: Float = 0f,
    var alertLimit: Float = 0f,
    var moreInfoUrl: String = "",
    var type: RideWalletType = RideWalletType.CREDIT


) {
    enum class RideWalletType(val code: String) {
        CREDIT("credits"), DAILY("days");
    }

    val expirationDate: Date?
        get() {
            if (type != RideWalletType.DAILY) return null
            val expirationDate = Calendar.getInstance()
            // toInt truncates, so a balance of 3.7 gives now plus three days, and the date is
            // computed fresh on each read.
            expirationDate.add(Calendar.DATE, balance.toInt())
            return expirationDate.time
        }

    fun setTypeByCode(code: String? = null) {
        this.type = if (RideWalletType.DAILY.code == code) RideWalletType.DAILY else RideWalletType.CREDIT
    }
}
