/*
 * Issues driver ride requests: fetching a ride, cancelling it, and reporting passenger boarding,
 * either for a single customer or as a full PassengersBoardData body that starts the trip. The
 * path constants end in a slash, so the ride id is appended directly.
 */
package br.com.mitario.data.net.okhttp.ride;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.PassengersBoardData;
import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;
import br.com.mitario.data.net.okhttp.EasyRequest;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.domain.manager.MessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RideEndpoint extends AbstractDriverAPIEndpoint {

    private static final String METHOD_RIDE = "/ride/";
    private static final String METHOD_RIDE_BOARDING = "/ride/boarding/";
    private static final String METHOD_RIDE_DRIVER = "/ride/driver/";

    public void getRide(String rideId, EndpointCallback<RideResult> callback) {
        final EasyRequest request = prepare(METHOD_RIDE_DRIVER + rideId);
        // Messages are requested only while MessageManager holds none, so the send_messaging flag
        // is left out once messages are present.
        if (!MessageManager.getInstance().hasMessages()) {
            request.addParam("send_messaging", "1");
        }
        request.get(new RideResult(), callback);
    }

    public void cancelRide(String rideId, EndpointCallback callback) {
        // A cancel reason is always sent, as an empty string.
        prepare(METHOD_RIDE + rideId)
                .addParam("reason", "")
                .delete(null, callback);
    }

    public void sendPassengerBoardInfo(String rideId, String customerId, boolean boarded, EndpointCallback callback) {
        // The body is a JSON array holding one object, e.g. [{"customer_id":"42","no_show":"1"}]
        // for a passenger who did not board.
        List<Map<String, String>> params = new ArrayList<>();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customer_id", customerId);
        // no_show is the inverse of boarded: true gives "0", false gives "1".
        paramsMap.put("no_show", boarded ? "0" : "1");
        params.add(paramsMap);
        prepare(METHOD_RIDE_BOARDING + rideId)
                .withJsonBody(ParserUtil.toJson(params))
                .put(null, callback);
    }

    public void passengersBoarded(String rideId, PassengersBoardData body, EndpointCallback<StartTripResult> callback) {
        // Unlike the single-customer PUT, this POST goes to the same path and has its reply parsed
        // by StartTripResult.
        prepare(METHOD_RIDE_BOARDING + rideId)
                .withJsonBody(ParserUtil.toJson(body))
                .post(new StartTripResult(), callback);
    }
}
