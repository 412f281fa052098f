/*
 * Parses a wallet balance response: on status 200 the JSON body is mapped onto
 * RideWalletBalanceData and converted into a Balance model, which success then requires.
 */
package br.com.mitario.endpoints.ridewallet;

import android.support.annotation.Nullable;

import br.com.mitario.converters.BalanceDataToBalanceConverter;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoints.ridewallet.data.RideWalletBalanceData;
import br.com.mitario.models.Balance;
import br.com.mitario.utils.ParserUtil;

public class RideWalletBalanceResult extends AbstractEndpointResult {

    public Balance balance;

    @Override
    protected void parse(@Nullable String response) throws Exception {

        if (getStatusCode() == 200) {
            RideWalletBalanceData balanceData = ParserUtil.fromJson(response, RideWalletBalanceData.class);
            balance = new BalanceDataToBalanceConverter().convert(balanceData);
        }
    }

    @Override
    public boolean isSuccess() {
        // balance stays null for any status other than 200, so such responses count as failures
        // even when the base class accepts them.
        return super.isSuccess() && balance !=null;
    }
}
