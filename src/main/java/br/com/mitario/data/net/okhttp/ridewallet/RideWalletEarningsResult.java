/*
 * Parses the driver wallet statement history into RideWalletEarningsData. The field starts as an
 * empty instance, so non-200 replies leave callers with a default object rather than null, and a
 * 200 reply replaces it with the parsed body.
 */
package br.com.mitario.data.net.okhttp.ridewallet;

import android.support.annotation.Nullable;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.RideWalletEarningsData;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;

import java.net.HttpURLConnection;

public class RideWalletEarningsResult extends AbstractEndpointResult {

    public RideWalletEarningsData result = new RideWalletEarningsData();

    @Override
    protected void parse(@Nullable String body) throws Exception {
        if (getStatusCode() == HttpURLConnection.HTTP_OK) {
            result = ParserUtil.fromJson(body, RideWalletEarningsData.class);
        }
    }
}
