/*
 * Parses the withdraw-balance reply into a Balance domain object. Success is narrowed so that a
 * reply counts only when the base result succeeds and a balance was actually produced.
 */
package br.com.mitario.data.net.okhttp.ridewallet;

import android.support.annotation.Nullable;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.RideWalletBalanceData;
import br.com.mitario.data.entity.converters.BalanceDataConverter;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.Balance;

import java.net.HttpURLConnection;

public class RideWalletBalanceResult extends AbstractEndpointResult {

    public Balance balance;

    @Override
    protected void parse(@Nullable String body) throws Exception {
        // Non-200 replies leave balance null, which isSuccess then reports as a failure.
        if (getStatusCode() != HttpURLConnection.HTTP_OK) {
            return;
        }

        RideWalletBalanceData rideWalletBalanceData = ParserUtil.fromJson(body, RideWalletBalanceData.class);
        balance = new BalanceDataConverter().convert(rideWalletBalanceData);
    }

    @Override
    public boolean isSuccess() {
        // Even when the base result succeeds, a null balance makes this return false.
        return super.isSuccess() && balance != null;
    }
}
