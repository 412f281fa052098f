/*
 * Parses the driver wallet statement history: on status 200 ParserUtil maps the body onto
 * RideWalletEarningsData.
 */
package br.com.mitario.endpoints.ridewallet;

import android.support.annotation.Nullable;

import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoints.ridewallet.data.RideWalletEarningsData;
import br.com.mitario.utils.ParserUtil;

public class RideWalletEarningsResult extends AbstractEndpointResult {

    /**
     * Starts as an empty instance so that non-200 responses leave a default object rather than
     * null.
     */
    public RideWalletEarningsData result = new RideWalletEarningsData();

    @Override
    protected void parse(@Nullable String response) throws Exception {
        if (getStatusCode() == 200) {
            result = ParserUtil.fromJson(response, RideWalletEarningsData.class);
        }


    }

}
