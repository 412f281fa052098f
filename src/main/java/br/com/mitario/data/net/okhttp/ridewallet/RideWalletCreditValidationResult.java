/*
 * Reads a credit-code validation reply. On 200 it takes the value from the nested
 * "credit_code_template" object and marks the credit valid; otherwise creditIsValid stays false
 * and value stays 0.
 */
package br.com.mitario.data.net.okhttp.ridewallet;

import br.com.mitario.data.net.okhttp.AbstractEndpointResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class RideWalletCreditValidationResult extends AbstractEndpointResult {

    public boolean creditIsValid;

    public float value;

    @Override
    public void parse(String body) throws JSONException {
        if (getStatusCode() == HttpURLConnection.HTTP_OK) {
            JSONObject json = new JSONObject(body);
            // If the template object or its value is missing, JSONException is thrown before
            // creditIsValid is set.
            JSONObject template = json.getJSONObject("credit_code_template");
            value = (float) template.getDouble("value");
            creditIsValid = true;
        }
    }
}
