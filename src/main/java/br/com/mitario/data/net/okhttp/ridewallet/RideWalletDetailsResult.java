/*
 * Reads the wallet details reply, taking the balance and alert limit from the JSON body. Any
 * non-200 reply throws a FailureResponseException carrying the status code instead of leaving the
 * fields at zero.
 */
package br.com.mitario.data.net.okhttp.ridewallet;

import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.data.net.okhttp.FailureResponseException;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class RideWalletDetailsResult extends AbstractEndpointResult {

    public float balance;

    public float alertLimit;

    @Override
    public void parse(String body) throws Exception {
        if (getStatusCode() != HttpURLConnection.HTTP_OK) {
            throw new FailureResponseException(getStatusCode());
        }

        JSONObject json = new JSONObject(body);
        // Both keys are required, and either one missing throws JSONException.
        balance = (float) json.getDouble("balance");
        alertLimit = (float) json.getDouble("alert_limit");
    }
}
