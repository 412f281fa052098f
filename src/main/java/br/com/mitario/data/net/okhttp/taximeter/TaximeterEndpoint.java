/*
 * Sends a taximeter reading for one ride to the driver API as a gzip-compressed POST to
 * /ride-taximeter/{rideId}. publish starts a new thread that reads every figure from the
 * TaximeterRepository, builds the request, posts it, and then calls persistTaximeterData on that
 * same thread. Two parameters go as JSON text: a GPS precision summary built from the recorded
 * points, and the fare formula taken from the params.
 */
package br.com.mitario.data.net.okhttp.taximeter;

import android.location.Location;

import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.domain.TaximeterParams;
import br.com.mitario.domain.repository.TaximeterRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaximeterEndpoint extends AbstractDriverAPIEndpoint {

    /**
     * Labels for the two entries of the gps_precision array: points within the minimum accuracy
     * and points outside it.
     */
    private static final String TYPE_ACCURACY = "accuracy";
    private static final String TYPE_INACCURACY = "inaccuracy";

    public void publish(TaximeterRepository taximeter, EndpointCallback callback) {
        // The request runs on its own thread, so publish returns at once. The repository is read
        // when the thread runs, so any values changed before then are the ones sent.
        new Thread(
                () -> {
                    prepare("/ride-taximeter/" + taximeter.getRideId())
                            .enableGzip()
                            .addParam("gps_precision", generateGpsPrecisionJson(taximeter))
                            .addParam("price_variation", taximeter.getPriceVariation())
                            .addParam("taximeter_price", taximeter.getPrice())
                            .addParam("driver_price", taximeter.getDriverPrice())
                            .addParam("distance", taximeter.getDistanceInKilometers())
                            .addParam("duration", taximeter.getDurationInMinutes())
                            .addParam("waiting_time", taximeter.getWaitingTimeInMinutes())
                            .addParam("car_service", taximeter.getParams().getCarService())
                            .addParam("taximeter_type", taximeter.getParams().getTaximeterType())
                            .addParam("formula", generateFormulaJson(taximeter.getParams()))
                            .addParam("coordinate", taximeter.getCoordinatesAsJson())
                            .post(null, callback);
                    persistTaximeterData(taximeter);
                }
        ).start();
    }

    private void persistTaximeterData(TaximeterRepository taximeter) {
    }

    /**
     * Splits the recorded points by comparing each Location accuracy radius with the params'
     * minimum accuracy, and counts a radius equal to or below it as accurate. Example with minimum
     * 20 and radii 5, 15 and 30: accurate has quantity 2 and average 10, inaccurate has quantity 1
     * and average 30.
     */
    private String generateGpsPrecisionJson(TaximeterRepository taximeter) {
        long totalNumAccuracy = 0;
        long accuracyInvalid = 0;
        float accuracyTotal = 0.0F;
        float accuracyInvalidTotal = 0.0F;
        for (Location point : taximeter.getPoints()) {
            if (point.getAccuracy() <= taximeter.getParams().getMinimumAccuracy()) {
                totalNumAccuracy++;
                accuracyTotal += point.getAccuracy();
            } else {
                accuracyInvalid++;
                accuracyInvalidTotal += point.getAccuracy();
            }
        }

        // The count guards keep an empty group at average 0 instead of computing 0/0, which gives
        // NaN and which JSONObject refuses. With no points, both entries report quantity 0 and
        // average 0.
        float accuracyAverage = totalNumAccuracy > 0 ? accuracyTotal / totalNumAccuracy : 0.0F;
        float accuracyInvalidAverage = accuracyInvalid > 0 ? accuracyInvalidTotal / accuracyInvalid : 0.0F;
        JSONArray gpsPrecisionJsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("quantity", totalNumAccuracy);
            jsonObject.put("average", accuracyAverage);
            jsonObject.put("type", TYPE_ACCURACY);

            JSONObject accuracyInvalidObject = new JSONObject();
            accuracyInvalidObject.put("quantity", accuracyInvalid);
            accuracyInvalidObject.put("average", accuracyInvalidAverage);
            accuracyInvalidObject.put("type", TYPE_INACCURACY);

            gpsPrecisionJsonArray.put(jsonObject);
            gpsPrecisionJsonArray.put(accuracyInvalidObject);
        } catch (JSONException e) {
            throw new IllegalStateException("Problem while creating JSONObject");
        }
        return gpsPrecisionJsonArray.toString();
    }

    /**
     * Wraps the formula text and its identifier in one JSON object, which is sent as the formula
     * parameter.
     */
    private String generateFormulaJson(TaximeterParams formula) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("equation", formula.getFormula());
            jsonObject.put("identifier", formula.getFormulaIdentifier());
            return jsonObject.toString();
        } catch (JSONException e) {
            throw new IllegalStateException("Problem while creating JSONObject");
        }
    }
}
