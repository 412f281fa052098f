/*
 * Computes and reports the fare of the ride in progress, using the TaximeterRepository held in
 * taximeterRepository; a non-null repository is what turns the taximeter on. evaluatePrice binds
 * the boarding fee, distance, duration and waiting time into the repository's formula and stores
 * the result; finish does the same after calling the repository's finish. publishResult(double)
 * records the driver's price, sends everything to the endpoint and then drops the repository, so
 * the taximeter is off afterwards. The endpoint's reply decides whether the local row is kept with
 * a retry scheduled or deleted. loadTaximeterData rebuilds a repository and its track points from
 * those rows.
 */
package br.com.mitario.domain.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;

import br.com.mitario.application.EasyApp;
import br.com.mitario.application.services.TaximeterTaskService;
import br.com.mitario.core.data.logger.Logger;
import br.com.mitario.core.utils.wrappers.SystemClockWrapper;
import br.com.mitario.data.net.okhttp.taximeter.TaximeterEndpoint;
import br.com.mitario.data.provider.MitaRioContract;
import br.com.mitario.data.repository.TaximeterRepositoryImpl;
import br.com.mitario.data.repository.datasource.LocalTaximeterDataSource;
import br.com.mitario.domain.TaximeterParams;
import br.com.mitario.domain.TaximeterType;
import br.com.mitario.domain.interactor.BoardingFee;
import br.com.mitario.domain.interactor.DistanceInKm;
import br.com.mitario.domain.interactor.DurationInMinutes;
import br.com.mitario.domain.interactor.EvaluateExpression;
import br.com.mitario.domain.interactor.WaitingTimeInMinutes;
import br.com.mitario.domain.repository.TaximeterRepository;

public class TaximeterManager {

    /**
     * Created on the first getInstance call, with a real endpoint.
     */
    private static TaximeterManager sInstance;

    private TaximeterEndpoint mEndpoint;
    /**
     * Assigned from outside this class; null means no taximeter is running, and
     * publishResult(double) resets it to null.
     */
    public TaximeterRepository taximeterRepository;

    public static TaximeterManager getInstance() {
        if (sInstance == null) {
            sInstance = new TaximeterManager(new TaximeterEndpoint());
        }
        return sInstance;
    }

    /**
     * Package-visible for tests, which may pass their own endpoint; publishResult needs a non-null
     * one.
     */
    @VisibleForTesting
    TaximeterManager(@Nullable TaximeterEndpoint endpoint) {
        mEndpoint = endpoint;
    }

    /**
     * With no taximeter the driver may always edit the price; otherwise only the UNEDITABLE type
     * locks it.
     */
    public boolean isPriceEditable() {
        if (!isEnabled()) {
            return true;
        }
        TaximeterType taximeterType = taximeterRepository.getParams().getTaximeterType();
        return TaximeterType.UNEDITABLE != taximeterType;
    }

    /**
     * With no taximeter this reports silent; otherwise only the TRACKING type is silent.
     */
    public boolean isSilent() {
        if (!isEnabled()) {
            return true;
        }
        TaximeterType taximeterType = taximeterRepository.getParams().getTaximeterType();
        return TaximeterType.TRACKING == taximeterType;
    }

    public boolean isEnabled() {
        return taximeterRepository != null;
    }

    /**
     * Requires isEnabled(), because the repository is used without a null check. The price is
     * evaluated after the repository's finish call, so it reads the totals as they stand at that
     * point.
     */
    public float finish() {
        Logger.logMessage("[Taximeter] Taximeter finished");

        taximeterRepository.finish();
        return evaluatePrice();
    }

    public float evaluatePrice() {
        if(isEnabled()) {
            // Each variable name comes from the matching interactor's getName(), so the formula
            // must use those names. The double result is narrowed to float and stored, and the
            // return below reads it back from the repository.
            String formula = taximeterRepository.getParams().getFormula();
            float price = (float) new EvaluateExpression()
                    .execute(formula)
                    .setVariable(new BoardingFee().getName(), taximeterRepository.getParams().getBoardingFee())
                    .setVariable(new DistanceInKm().getName(), taximeterRepository.getDistanceInKilometers())
                    .setVariable(new DurationInMinutes().getName(), taximeterRepository.getDurationInMinutes())
                    .setVariable(new WaitingTimeInMinutes().getName(), taximeterRepository.getWaitingTimeInMinutes())
                    .evaluate();

            taximeterRepository.setPrice(price);
        }

        // With no taximeter the price is 0.
        return isEnabled() ? taximeterRepository.getPrice() : 0f;
    }


    public void publishResult(double driverPrice) {
        if (isEnabled()) {
            // The driver's price is stored before publishing so that it goes out with the
            // repository.
            taximeterRepository.setDriverPrice(driverPrice);
            publishResult(taximeterRepository);

            // Cleared after the publish call is made. The reply handler keeps its own repository
            // reference, so the later persist or delete still has the ride id.
            taximeterRepository = null;
        }
    }

    public void publishResult(final TaximeterRepository repository) {
        mEndpoint.publish(repository, result -> {
            // Status 0: keep the data locally and schedule another attempt
            if (result.getStatusCode() == 0) {
                // Only the price and driver price are rewritten on the stored row, and the retry
                // is keyed by the ride id.
                persistTaximeterData(repository);
                TaximeterTaskService.schedule(EasyApp.getInstance(), repository.getRideId());
            } else {
                // Any non-zero status, error codes included, removes the local row.
                deleteTaximeterData(repository.getRideId());
            }
        });
    }

    /**
     * Returns null when no taximeter row exists for the ride; otherwise returns a repository with
     * its params, totals and points restored. It blocks on content provider queries, hence the
     * worker-thread annotation.
     */
    @Nullable
    @WorkerThread
    public TaximeterRepository loadTaximeterData(ContentResolver contentResolver, String rideId) {
        final Uri taximeterUri = MitaRioContract.Taximeters.buildTaximeterRideUri(rideId);
        final Uri taximeterPointsUri = MitaRioContract.TaximetersPoints.buildTaximeterPointsRideUri(rideId);
        Cursor taximeterCursor = contentResolver.query(taximeterUri, TaximeterQuery.PROJECTION, null, null, null);


        TaximeterRepository taximeterRepository = null;
        if (taximeterCursor.moveToFirst()) {
            final String rideIdCursor = taximeterCursor.getString(TaximeterQuery.RIDE_ID);
            final String type = taximeterCursor.getString(TaximeterQuery.TYPE);
            final String formula = taximeterCursor.getString(TaximeterQuery.FORMULA);
            final String carService = taximeterCursor.getString(TaximeterQuery.CAR_SERVICE);
            final float minimumAccuracy = taximeterCursor.getFloat(TaximeterQuery.MINIMUM_ACCURACY);
            final float minimumSpeed = taximeterCursor.getFloat(TaximeterQuery.MINIMUM_SPEED);
            final float boardingFee = taximeterCursor.getFloat(TaximeterQuery.BOARDING_FEE);
            final String formulaIdentifier = taximeterCursor.getString(TaximeterQuery.FORMULA_IDENTIFIER);

            final float distanceInMeters = taximeterCursor.getFloat(TaximeterQuery.DISTANCE_IN_METERS);
            final long durationTimeMillis = taximeterCursor.getLong(TaximeterQuery.DURATION_TIME_MILLIS);
            final long waitingTimeMillis = taximeterCursor.getLong(TaximeterQuery.WAITING_TIME_MILLIS);

            final float price = taximeterCursor.getFloat(TaximeterQuery.PRICE);
            final float driverPrice = taximeterCursor.getFloat(TaximeterQuery.DRIVER_PRICE);

            // The stored type is upper-cased before valueOf so that it matches the enum constant
            // names; an unknown name makes valueOf throw IllegalArgumentException.
            taximeterRepository = new TaximeterRepositoryImpl(new SystemClockWrapper(), new LocalTaximeterDataSource(contentResolver), rideIdCursor, new TaximeterParams(TaximeterType.valueOf(type.toUpperCase()), formula, carService, minimumAccuracy, minimumSpeed, boardingFee, formulaIdentifier));
            // Totals are restored after construction, in the units the columns hold: metres and
            // milliseconds.
            taximeterRepository.setDistanceInMeters(distanceInMeters);
            taximeterRepository.setDurationTimeMillis(durationTimeMillis);
            taximeterRepository.setWaitingTimeMillis(waitingTimeMillis);
            taximeterRepository.setPrice(price);
            taximeterRepository.setDriverPrice(driverPrice);

            // Points come back in ascending _id order, so the last row read becomes the last
            // point.
            Cursor taximeterPointsCursor = contentResolver.query(taximeterPointsUri, TaximeterPointsQuery.PROJECTION, null, null, "_id ASC");
            while (taximeterPointsCursor.moveToNext()) {
                // Optional fields are set only when their has-flag is non-zero; an unset field
                // keeps Location reporting it as absent, so hasSpeed(), for example, stays false.
                final Location point = new Location(taximeterPointsCursor.getString(TaximeterPointsQuery.PROVIDER));
                point.setTime(taximeterPointsCursor.getLong(TaximeterPointsQuery.TIME));
                point.setLatitude(taximeterPointsCursor.getDouble(TaximeterPointsQuery.LATITUDE));
                point.setLongitude(taximeterPointsCursor.getDouble(TaximeterPointsQuery.LONGITUDE));

                if (taximeterPointsCursor.getInt(TaximeterPointsQuery.HAS_ALTITUDE) != 0) {
                    point.setAltitude(taximeterPointsCursor.getDouble(TaximeterPointsQuery.ALTITUDE));
                }

                if (taximeterPointsCursor.getInt(TaximeterPointsQuery.HAS_SPEED) != 0) {
                    point.setSpeed(taximeterPointsCursor.getFloat(TaximeterPointsQuery.SPEED));
                }

                if (taximeterPointsCursor.getInt(TaximeterPointsQuery.HAS_BEARING) != 0) {
                    point.setBearing(taximeterPointsCursor.getFloat(TaximeterPointsQuery.BEARING));
                }

                if (taximeterPointsCursor.getInt(TaximeterPointsQuery.HAS_ACCURACY) != 0) {
                    point.setAccuracy(taximeterPointsCursor.getFloat(TaximeterPointsQuery.ACCURACY));
                }

                // Every point joins the full track, while only points flagged as used for distance
                // also join the distance list and update the last precise point.
                taximeterRepository.getPoints().add(point);
                taximeterRepository.setLastPoint(point);

                if (taximeterPointsCursor.getInt(TaximeterPointsQuery.USED_TO_CALCULATE_DISTANCE) != 0) {
                    taximeterRepository.getPointsUsedToCalculateDistances().add(point);
                    taximeterRepository.setLastPrecisePoint(point);
                }
            }
            // Closed inside the branch because this cursor is only opened when a taximeter row was
            // found.
            taximeterPointsCursor.close();
        }

        taximeterCursor.close();

        return taximeterRepository;
    }

    /**
     * Writes only the two price columns of the ride's existing row; the rest of the stored data is
     * left as it was.
     */
    private void persistTaximeterData(TaximeterRepository repository) {
        final ContentResolver contentResolver = EasyApp.getInstance().getContentResolver();
        final Uri taximeterUri = MitaRioContract.Taximeters.buildTaximeterRideUri(repository.getRideId());

        final ContentValues values = new ContentValues();
        values.put("taximeter_price", repository.getPrice());
        values.put("taximeter_driver_price", repository.getDriverPrice());

        contentResolver.update(taximeterUri, values, null, null);
    }

    private void deleteTaximeterData(final String rideId) {
        EasyApp.getInstance().getContentResolver().delete(MitaRioContract.Taximeters.buildTaximeterRideUri(rideId), null, null);
    }

    /**
     * Each index must equal the position of its column in PROJECTION, or the wrong column is read.
     * For example, FORMULA is 7 because taximeter_formula is the eighth entry.
     */
    private interface TaximeterQuery {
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

        String[] PROJECTION = {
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
                "taximeter_driver_price"
        };
    }

    /**
     * Same rule as TaximeterQuery: each index matches its column's position in PROJECTION, and
     * each has-flag column sits just before the value it guards.
     */
    private interface TaximeterPointsQuery {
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

        String[] PROJECTION = {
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
                "taximeter_point_used_to_calculate_distance"
        };
    }
}
