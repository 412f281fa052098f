/*
 * Reads a credit code validation response: on HTTP 200 the amount comes from the value field
 * inside the nested credit_code_template object, and creditIsValid is set.
 */
package br.com.mitario.endpoints.ridewallet;

import br.com.mitario.endpoint.AbstractEndpointResult;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class RideWalletCreditValidationResult extends AbstractEndpointResult {

	public boolean creditIsValid;
	public float value;
	
	@Override
	public void parse(String response) throws JSONException {
		if (this.mStatusCode == HttpURLConnection.HTTP_OK ) {
			JSONObject responseJson = new JSONObject(response);
			
			// A missing template object throws before creditIsValid is set.
			JSONObject creditCode = responseJson.getJSONObject("credit_code_template");
			this.value = (float) creditCode.getDouble("value");
			this.creditIsValid = true;

		}
	}

}
