/*
 * Maps a ride wallet balance payload to the domain Balance. The driver wallet value becomes a
 * Float, and a null suggested withdraw list is replaced by an empty mutable list.
 */
package br.com.mitario.data.entity.converters

import br.com.mitario.data.entity.RideWalletBalanceData
import br.com.mitario.domain.Balance

class BalanceDataConverter {

    fun convert(data: RideWalletBalanceData): Balance {
        return Balance(
                balanceDriverWallet = data.balanceDriverWallet.toFloat(),
                balanceBilling = data.balanceBilling,
                bankDetails = data.bankDetails,
                lastRideDetails = data.lastRideDetails,
                suggestedWithdrawList = data.suggestedWithdrawList ?: mutableListOf()
        )
    }
}
