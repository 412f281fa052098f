/*
 * Sends a taximeter summary for one ride to the driver API. publish builds a gzip-enabled POST on
 * a fresh thread and fills it from TaximeterData and its TaximeterParams. Two helpers turn the GPS
 * fixes and the pricing formula into JSON strings, which are sent as plain parameters.
 */
package br.com.mitario.endpoints.taximeter;

import android.location.Location;

import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.AbstractDriverAPIEndpoint;
import br.com.mitario.models.TaximeterData;
import br.com.mitario.models.TaximeterParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaximeterEndpoint extends AbstractDriverAPIEndpoint {

    /**
     * Labels that tell the server which of the two gps_precision entries is which.
     */
    private static final String TYPE_ACCURACY = "accuracy";
    private static final String TYPE_INACCURACY = "inaccuracy";

    /**
     * Returns right after starting the thread, so the caller never waits on the network.
     * taximeterData is read from that thread, so it should stay unchanged until the request is
     * built.
     */
    public void publish(final TaximeterData taximeterData, final EndpointCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                prepare("/ride-taximeter/" + taximeterData.rideId)
                        .enableGzip()
                        .addParam("gps_precision", generateGpsPrecisionJson(taximeterData))
                        .addParam("price_variation", taximeterData.getPriceVariation())
                        .addParam("taximeter_price", taximeterData.price)
                        .addParam("driver_price", taximeterData.driverPrice)
                        .addParam("distance", taximeterData.getDistanceInKilometers())
                        .addParam("duration", taximeterData.getDurationInMinutes())
                        .addParam("waiting_time", taximeterData.getWaitingTimeInMinutes())
                        .addParam("car_service", taximeterData.params.carService)
                        .addParam("taximeter_type", taximeterData.params.taximeterType)
                        .addParam("formula", generateFormulaJson(taximeterData.params))
                        .addParam("coordinate", taximeterData.getCoordinatesAsJson())
                        .post(null, callback);
                persistTaximeterData(taximeterData);
            }
        }).start();
    }

    private void persistTaximeterData(TaximeterData taximeterData) {
    }

    /**
     * Splits taximeterData.points by Location.getAccuracy, an estimated error radius in meters
     * where smaller is better. A fix at or under params.minimumAccuracy counts as accurate, and
     * anything above it as inaccurate. For example, accuracies 5, 15 and 40 with a minimum of 20
     * give an accurate quantity of 2 with average 10, and an inaccurate quantity of 1 with average
     * 40.
     */
    private String generateGpsPrecisionJson(TaximeterData taximeterData) {
        long accuracyQty = 0;
        long inaccuracyQty = 0;
        float accuracyAccumulated = 0;
        float inaccuracyAccumulated = 0;

        for (Location e : taximeterData.points) {
            if (e.getAccuracy() <= taximeterData.params.minimumAccuracy) {
                accuracyAccumulated += e.getAccuracy();
                accuracyQty++;
            } else {
                inaccuracyQty++;
                inaccuracyAccumulated += e.getAccuracy();
            }
        }

        // A bucket with no fixes reports 0 instead of dividing 0 by 0. That division would give
        // NaN, which JSONObject.put refuses with a JSONException.
        float accuracyAverage = (accuracyQty > 0) ? (accuracyAccumulated / accuracyQty) : 0.00f;
        float inaccuracyAverage = (inaccuracyQty > 0) ? (inaccuracyAccumulated / inaccuracyQty) : 0.00f;

        JSONArray rootJson = new JSONArray();
        try {
            JSONObject accuracyJson = new JSONObject();
            accuracyJson.put("quantity", accuracyQty);
            accuracyJson.put("average", accuracyAverage);
            accuracyJson.put("type", TYPE_ACCURACY);

            JSONObject inaccuracyJson = new JSONObject();
            inaccuracyJson.put("quantity", inaccuracyQty);
            inaccuracyJson.put("average", inaccuracyAverage);
            inaccuracyJson.put("type", TYPE_INACCURACY);

            rootJson.put(accuracyJson);
            rootJson.put(inaccuracyJson);

        } catch (JSONException e) {
            throw new IllegalStateException("Problem while creating JSONObject");
        }

        return rootJson.toString();
    }

    /**
     * Wraps the formula text and its identifier in one JSON object. org.json drops a key whose
     * value is null, so a null formula gives an object without that field.
     */
    private String generateFormulaJson(TaximeterParams taximeterParams) {
        try {
            JSONObject json = new JSONObject();
            json.put("equation", taximeterParams.formula);
            json.put("identifier", taximeterParams.formulaIdentifier);
            return json.toString();

        } catch (JSONException e) {
            throw new IllegalStateException("Problem while creating JSONObject");
        }
    }
}
