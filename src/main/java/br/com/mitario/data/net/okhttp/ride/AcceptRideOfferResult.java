/*
 * Parses the reply to accepting a ride offer. Only a 201 Created response is read: its JSON body
 * becomes RideData, its messages go to the shared MessageManager, and it is then converted into
 * the Ride domain object.
 */
package br.com.mitario.data.net.okhttp.ride;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.RideData;
import br.com.mitario.data.entity.converters.RideDataConverter;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.manager.MessageManager;

import java.net.HttpURLConnection;

public class AcceptRideOfferResult extends AbstractEndpointResult {

    public Ride ride;

    @Override
    protected void parse(String body) {
        // Any other status leaves ride null.
        if (getStatusCode() != HttpURLConnection.HTTP_CREATED) {
            return;
        }

        RideData rideData = ParserUtil.fromJson(body, RideData.class);
        MessageManager.getInstance().extractMessages(rideData);
        ride = new RideDataConverter().convert(rideData);
    }
}
