/*
 * Reads a credit redemption response: on HTTP 200 the credited amount comes from the JSON field
 * value and validCode is set.
 */
package br.com.mitario.endpoints.ridewallet;

import br.com.mitario.endpoint.AbstractEndpointResult;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class RideWalletCreditInsertionResult extends AbstractEndpointResult {

	public boolean validCode;
	public float value;

	@Override
	public void parse(String response) throws JSONException {
		if (mStatusCode ==  HttpURLConnection.HTTP_OK) {
			JSONObject responseJson = new JSONObject(response);
			// getDouble throws if value is missing, leaving validCode false.
			value = (float) responseJson.getDouble("value");
			validCode = true;
		}
	}

}
