/*
 * Parses a fetched ride. Only a 200 reply with a non-empty body is read: its JSON becomes
 * RideData, its messages are handed to MessageManager, and it is then converted into the Ride
 * field.
 */
package br.com.mitario.data.net.okhttp.ride;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.entity.RideData;
import br.com.mitario.data.entity.converters.RideDataConverter;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.manager.MessageManager;

import java.net.HttpURLConnection;

public class RideResult extends AbstractEndpointResult {

    public Ride ride;

    @Override
    protected void parse(String body) {
        // In every other case ride stays null, so callers see no ride.
        if (getStatusCode() != HttpURLConnection.HTTP_OK || StringUtils.isEmpty(body)) {
            return;
        }

        RideData rideData = ParserUtil.fromJson(body, RideData.class);
        MessageManager.getInstance().extractMessages(rideData);
        ride = new RideDataConverter().convert(rideData);
    }
}
