/*
 * Parses the reply to the passengers-boarded POST into a Ride. Any status other than 200 counts as
 * a failure and is recorded as a FailureResponseException through setError, not thrown.
 */
package br.com.mitario.data.net.okhttp.ride;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.RideData;
import br.com.mitario.data.entity.converters.RideDataConverter;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.data.net.okhttp.FailureResponseException;
import br.com.mitario.domain.Ride;

import java.net.HttpURLConnection;

public class StartTripResult extends AbstractEndpointResult {

    public Ride ride;

    @Override
    protected void parse(String body) {
        if (getStatusCode() == HttpURLConnection.HTTP_OK) {
            // Unlike RideResult and AcceptRideOfferResult, this parse hands no messages to
            // MessageManager.
            RideData rideData = ParserUtil.fromJson(body, RideData.class);
            ride = new RideDataConverter().convert(rideData);
        } else {
            setError(new FailureResponseException("Unknown response"));
        }
    }
}
