/*
 * Runs the taximeter through one process-wide instance whose taximeterData field is the active
 * session, with null meaning no taximeter, and the query methods answer from that field.
 * evaluatePrice puts the boarding fee, distance, duration and waiting time into the session's
 * formula and stores the result as the session price. finish runs the session's own finish step
 * and then prices it. publishResult sends a session to TaximeterEndpoint and then, depending on
 * the returned status, either writes the prices back to the ride's taximeter row and schedules
 * TaximeterTaskService, or deletes that row. loadTaximeterData rebuilds a session, including its
 * recorded location points, from the content provider.
 */
package br.com.mitario.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import br.com.mitario.EasyApp;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.taximeter.TaximeterEndpoint;
import br.com.mitario.models.TaximeterData;
import br.com.mitario.provider.MitaRioContract;
import br.com.mitario.services.TaximeterTaskService;
import br.com.mitario.utils.DebugUtils;
import br.com.mitario.utils.ExpressionUtils;
import br.com.mitario.wrappers.SystemClockWrapper;

/**
 * Main taximeter class that takes care of all of its flows and processes.
 */
public class TaximeterManager {

    /**
     * Created lazily by getInstance; the private constructor leaves getInstance as the only way to
     * obtain an instance.
     */
    private static TaximeterManager sInstance;

    /**
     * Public and read directly by other classes; within this class it is only cleared, by
     * publishResult(double), and never given a non-null value.
     */
    public TaximeterData taximeterData;

    /**
     * Used only by publishResult(TaximeterData) to send a session out.
     */
    private TaximeterEndpoint mEndpoint = new TaximeterEndpoint();

    public static TaximeterManager getInstance() {
        if (sInstance == null) {
            sInstance = new TaximeterManager();
        }
        return sInstance;
    }

    private TaximeterManager() {
    }

    /**
     * With no session this returns true through short-circuiting, so params is never read on a
     * null taximeterData; with a session it is false only for the type "uneditable", matched
     * case-insensitively, and a null type counts as editable.
     */
    public boolean isPriceEditable() {
        return !isEnabled() || !"uneditable".equalsIgnoreCase(taximeterData.params.taximeterType);
    }

    /**
     * True with no session, or when the type is "tracking", matched case-insensitively.
     */
    public boolean isSilent() {
        return !isEnabled() || "tracking".equalsIgnoreCase(taximeterData.params.taximeterType);
    }

    public boolean isEnabled() {
        return taximeterData != null;
    }

    /**
     * Requires an active session, because taximeterData is dereferenced before any check; the
     * returned value is the freshly evaluated price.
     */
    public float finish() {
        DebugUtils.logMessage("[Taximeter] Taximeter finished");
        taximeterData.finish();
        return evaluatePrice();
    }

    /**
     * Recomputes on every call, so the result follows the session's current distance and times;
     * the formula text and the four variable names it may use are passed to ExpressionUtils, and
     * the double result is narrowed to float before being stored in the session.
     */
    public float evaluatePrice() {
        if (isEnabled()) {
            String formula = taximeterData.params.formula;
            taximeterData.price = (float) ExpressionUtils.build(formula)
                    .setVariable("boardingFee", taximeterData.params.boardingFee)
                    .setVariable("distanceInKm", taximeterData.getDistanceInKilometers())
                    .setVariable("durationInMinutes", taximeterData.getDurationInMinutes())
                    .setVariable("waitingTimeInMinutes", taximeterData.getWaitingTimeInMinutes())
                    .evaluate();
        }
        // With no session the answer is 0 and nothing is stored; otherwise it is the price just
        // written above.
        return isEnabled() ? taximeterData.price : 0f;
    }

    /**
     * Does nothing with no session; otherwise it records the driver's price, publishes, and clears
     * the field at once, so isEnabled turns false before the endpoint answers.
     */
    public void publishResult(final double driverPrice) {
        if (isEnabled()) {
            taximeterData.driverPrice = driverPrice;
            publishResult(taximeterData);
            taximeterData = null;
        }
    }

    /**
     * The parameter shadows the field, and the callback uses the captured parameter, so clearing
     * the field in publishResult(double) does not affect how the result is handled.
     */
    public void publishResult(final TaximeterData taximeterData) {
        mEndpoint.publish(taximeterData, new EndpointCallback() {
            @Override
            public void onEndpointResultReceived(AbstractEndpointResult result) {
                // A status code of 0 persists the prices and schedules the task service for the
                // ride; any other code deletes the ride's taximeter row instead.
                if (result.getStatusCode() == 0) {
                    persistTaximeterData(taximeterData);
                    TaximeterTaskService.schedule(EasyApp.getInstance(), taximeterData.rideId);
                } else {
                    deleteTaximeterData(taximeterData.rideId);
                }
            }
        });
    }

    /**
     * Runs content-provider queries, so it belongs off the main thread; returns null when the ride
     * has no taximeter row, and otherwise a new session with its own SystemClockWrapper, separate
     * from the taximeterData field.
     */
    @Nullable
    @WorkerThread
    public TaximeterData loadTaximeterData(ContentResolver resolver, String rideId) {
        Uri ride = MitaRioContract.Taximeters.buildTaximeterRideUri(rideId);
        Uri rideTaxiMeterPoints = MitaRioContract.TaximetersPoints.buildTaximeterPointsRideUri(rideId);
        Cursor cursor = resolver.query(ride, TaximeterQuery.PROJECTION, null, null, null);
        TaximeterData taximeterData = null;

        // Only the first row is used; an empty cursor skips all restoring and leaves the result
        // null.
        if (cursor.moveToFirst()) {
            taximeterData = new TaximeterData(resolver, new SystemClockWrapper(), cursor.getString(TaximeterQuery.RIDE_ID));
            taximeterData.params.taximeterType = cursor.getString(TaximeterQuery.TYPE);
            taximeterData.params.carService = cursor.getString(TaximeterQuery.CAR_SERVICE);
            taximeterData.params.minimumAccuracy = cursor.getFloat(TaximeterQuery.MINIMUM_ACCURACY);
            taximeterData.params.minimumSpeed = cursor.getFloat(TaximeterQuery.MINIMUM_SPEED);
            taximeterData.params.boardingFee = cursor.getFloat(TaximeterQuery.BOARDING_FEE);
            taximeterData.params.formulaIdentifier = cursor.getString(TaximeterQuery.FORMULA_IDENTIFIER);
            taximeterData.params.formula = cursor.getString(TaximeterQuery.FORMULA);
            // The stored distance and time counters are assigned directly rather than recomputed
            // from the points loaded below.
            float distanceInMeters = cursor.getFloat(TaximeterQuery.DISTANCE_IN_METERS);
            long durationTimeMillis = cursor.getLong(TaximeterQuery.DURATION_TIME_MILLIS);
            long waitingTimeMillis = cursor.getLong(TaximeterQuery.WAITING_TIME_MILLIS);
            taximeterData.distanceInMeters = distanceInMeters;
            taximeterData.durationTimeMillis = durationTimeMillis;
            taximeterData.waitingTimeMillis = waitingTimeMillis;
            taximeterData.price = cursor.getFloat(TaximeterQuery.PRICE);
            taximeterData.driverPrice = cursor.getFloat(TaximeterQuery.DRIVER_PRICE);

            // The points query runs only when the ride row exists; its sort argument is null, so
            // points arrive in whatever order the provider returns them.
            Cursor pointsCursor = resolver.query(rideTaxiMeterPoints, TaximeterPointsQuery.PROJECTION, null, null, null);

            while (pointsCursor.moveToNext()) {
                // Altitude, speed, bearing and accuracy are set only when their stored flag is
                // nonzero, because setting them on a Location also marks them as present, so unset
                // values stay absent after reload.
                Location point = new Location(pointsCursor.getString(TaximeterPointsQuery.PROVIDER));
                point.setTime(pointsCursor.getLong(TaximeterPointsQuery.TIME));
                point.setLatitude(pointsCursor.getDouble(TaximeterPointsQuery.LATITUDE));
                point.setLongitude(pointsCursor.getDouble(TaximeterPointsQuery.LONGITUDE));
                if (pointsCursor.getInt(TaximeterPointsQuery.HAS_ALTITUDE) != 0) {
                    point.setAltitude(pointsCursor.getDouble(TaximeterPointsQuery.ALTITUDE));
                }
                if (pointsCursor.getInt(TaximeterPointsQuery.HAS_SPEED) != 0) {
                    point.setSpeed(pointsCursor.getFloat(TaximeterPointsQuery.SPEED));
                }
                if (pointsCursor.getInt(TaximeterPointsQuery.HAS_BEARING) != 0) {
                    point.setBearing(pointsCursor.getFloat(TaximeterPointsQuery.BEARING));
                }
                if (pointsCursor.getInt(TaximeterPointsQuery.HAS_ACCURACY) != 0) {
                    point.setAccuracy(pointsCursor.getFloat(TaximeterPointsQuery.ACCURACY));
                }

                // Every point goes into points, and flagged points are also added to
                // pointsUsedToCalculateDistances as the same Location instance, not a copy.
                taximeterData.points.add(point);
                if (pointsCursor.getInt(TaximeterPointsQuery.USED_TO_CALCULATE_DISTANCE) != 0) {
                    taximeterData.pointsUsedToCalculateDistances.add(point);
                }
            }
            // Closed inside the branch because it is opened only there; the ride cursor is closed
            // on both paths below.
            pointsCursor.close();
        }
        cursor.close();

        return taximeterData;
    }

    /**
     * Only the price and driver price columns are updated on the ride's taximeter row; every other
     * column is left as it is.
     */
    private void persistTaximeterData(final TaximeterData taximeterData) {
        ContentResolver cr = EasyApp.getInstance().getContentResolver();
        Uri rideTaximeter = MitaRioContract.Taximeters.buildTaximeterRideUri(taximeterData.rideId);
        ContentValues values = new ContentValues();
        values.put("taximeter_price", taximeterData.price);
        values.put("taximeter_driver_price", taximeterData.driverPrice);

        cr.update(rideTaximeter, values, null, null);
    }

    /**
     * Removes the ride's taximeter row through the same ride URI that loading and persisting use.
     */
    private void deleteTaximeterData(String rideId) {
        ContentResolver cr = EasyApp.getInstance().getContentResolver();
        Uri ride = MitaRioContract.Taximeters.buildTaximeterRideUri(rideId);
        cr.delete(ride, null, null);
    }

    /**
     * Each index constant is the position of its column in PROJECTION, so adding, removing or
     * reordering a column means updating both together.
     */
    private interface TaximeterQuery {

        String[] PROJECTION = new String[] {
                "taximeter_ride_id",
                "taximeter_type",
                "taximeter_car_service",
                "taximeter_minimum_accuracy",
                "taximeter_minimum_speed",
                "taximeter_boarding_fee",
                "taximeter_formula_identifier",
                "taximeter_formula",
                "taximeter_distance_in_meters",
                "taximeter_duration_time_millis",
                "taximeter_waiting_time_millis",
                "taximeter_price",
                "taximeter_driver_price",
        };

        int RIDE_ID = 0;
        int TYPE = 1;
        int CAR_SERVICE = 2;
        int MINIMUM_ACCURACY = 3;
        int MINIMUM_SPEED = 4;
        int BOARDING_FEE = 5;
        int FORMULA_IDENTIFIER = 6;
        int FORMULA = 7;
        int DISTANCE_IN_METERS = 8;
        int DURATION_TIME_MILLIS = 9;
        int WAITING_TIME_MILLIS = 10;
        int PRICE = 11;
        int DRIVER_PRICE = 12;
    }

    /**
     * Same pairing of projection and indexes for the points table; the has-flags and the distance
     * flag are stored as integers, and any nonzero value reads as true.
     */
    private interface TaximeterPointsQuery {

        String[] PROJECTION = new String[] {
                "taximeter_point_provider",
                "taximeter_point_time",
                "taximeter_point_latitude",
                "taximeter_point_longitude",
                "taximeter_point_has_altitude",
                "taximeter_point_altitude",
                "taximeter_point_has_speed",
                "taximeter_point_speed",
                "taximeter_point_has_bearing",
                "taximeter_point_bearing",
                "taximeter_point_has_accuracy",
                "taximeter_point_accuracy",
                "taximeter_point_used_to_calculate_distance",
        };

        int PROVIDER = 0;
        int TIME = 1;
        int LATITUDE = 2;
        int LONGITUDE = 3;
        int HAS_ALTITUDE = 4;
        int ALTITUDE = 5;
        int HAS_SPEED = 6;
        int SPEED = 7;
        int HAS_BEARING = 8;
        int BEARING = 9;
        int HAS_ACCURACY = 10;
        int ACCURACY = 11;
        int USED_TO_CALCULATE_DISTANCE = 12;
    }

}
