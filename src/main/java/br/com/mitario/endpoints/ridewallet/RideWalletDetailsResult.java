/*
 * Reads wallet details: any status other than HTTP 200 becomes a FailureResponseException carrying
 * that status, otherwise balance and alert_limit are read from the JSON body as floats.
 */
package br.com.mitario.endpoints.ridewallet;

import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoint.FailureResponseException;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class RideWalletDetailsResult extends AbstractEndpointResult {

	public float balance;
	public float alertLimit;

	
	@Override
	public void parse(String response) throws Exception {
		
        if (mStatusCode != HttpURLConnection.HTTP_OK) {
            throw new FailureResponseException(mStatusCode);
        }
		
		JSONObject responseJson = new JSONObject(response);
		// Both fields are required; getDouble throws if either is missing or not numeric.
		this.balance = (float) responseJson.getDouble("balance");
		this.alertLimit = (float) responseJson.getDouble("alert_limit");
		
	}
	
}
