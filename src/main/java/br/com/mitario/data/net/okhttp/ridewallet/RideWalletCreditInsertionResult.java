/*
 * Reads a credit-code redemption reply. On 200 it takes the "value" number from the JSON body and
 * marks the code valid; other statuses leave validCode false and value 0.
 */
package br.com.mitario.data.net.okhttp.ridewallet;

import br.com.mitario.data.net.okhttp.AbstractEndpointResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class RideWalletCreditInsertionResult extends AbstractEndpointResult {

    public boolean validCode;

    public float value;

    @Override
    public void parse(String body) throws JSONException {
        if (getStatusCode() == HttpURLConnection.HTTP_OK) {
            JSONObject json = new JSONObject(body);
            // A missing "value" key makes getDouble throw JSONException before validCode is set,
            // so it stays false.
            value = (float) json.getDouble("value");
            validCode = true;
        }
    }
}
