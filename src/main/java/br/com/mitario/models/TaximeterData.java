/*
 * Tracks a taxi ride's running meter from a stream of GPS fixes. addPoint stores each fix, saves
 * it through the ContentResolver and decides whether it is waiting or moving. Only moving fixes
 * that pass the accuracy and speed filters are added to the distance. Duration and waiting time
 * come from the injected elapsed-realtime clock rather than from fix timestamps, and the totals
 * are written to the ride's taximeter row after each accepted fix. Calls after finish() are
 * ignored, and getCoordinatesAsJson exports both the raw fixes and the fixes counted into the
 * distance.
 */
package br.com.mitario.models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;

import br.com.mitario.provider.MitaRioContract;
import br.com.mitario.utils.LocationUtils;
import br.com.mitario.wrappers.SystemClockWrapper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TaximeterData {
    /**
     * Transient, so both Java and Gson serialization skip the resolver and the clock.
     */
    private transient ContentResolver mContentResolver;
    private transient SystemClockWrapper mSystemClockWrapper;

    public String rideId;

    public TaximeterParams params;
    public float distanceInMeters;
    public long durationTimeMillis;
    public long waitingTimeMillis;
    public float price;
    public double driverPrice;

    /**
     * Every fix accepted by addPoint, in arrival order; pointsUsedToCalculateDistances holds only
     * the fixes that were counted into distanceInMeters.
     */
    public List<Location> points;
    public List<Location> pointsUsedToCalculateDistances;
    Location mLastPoint;
    /**
     * Anchor of the current stop: the fix where a waiting stretch began, cleared when movement
     * resumes.
     */
    Location mLastStopwatchPoint;
    /**
     * Last fix counted into the distance; null until the first fix arrives.
     */
    Location mLastPrecisePoint;
    boolean mFinished;
    long mLastDistanceElapsedRealtime;
    long mLastDurationElapsedRealtime;
    /**
     * A value of -1 means no waiting stretch is open.
     */
    long mLastWaitingElapsedRealtime;
    /**
     * Row id of the most recently inserted fix, used to flag that row once the fix is counted into
     * the distance.
     */
    long mLastDbTaximeterPointId;

    public TaximeterData(ContentResolver contentResolver, SystemClockWrapper systemClockWrapper, String rideId) {
        this.mContentResolver = contentResolver;
        this.mSystemClockWrapper = systemClockWrapper;

        this.rideId = rideId;
        this.points = new ArrayList<>();
        this.pointsUsedToCalculateDistances = new ArrayList<>();
        this.params = new TaximeterParams();
        this.mFinished = false;
        this.distanceInMeters = 0;
        this.durationTimeMillis = 0;
        this.waitingTimeMillis = 0;
        this.mLastPrecisePoint = null;
        // Duration is counted from construction, not from the first fix.
        this.mLastDurationElapsedRealtime = mSystemClockWrapper.elapsedRealtime();
        this.mLastWaitingElapsedRealtime = -1;
    }

    public TaximeterData(ContentResolver contentResolver, SystemClockWrapper systemClockWrapper, Ride ride) {
        this(contentResolver, systemClockWrapper, ride.id);
        // Replaces the default params created by the delegated constructor.
        params = ride.taximeterParams;
    }

    public float getDistanceInKilometers() {
        return distanceInMeters / 1000;
    }

    public float getDurationInMinutes() {
        // Truncates to whole seconds before dividing, so 90,500 ms gives 90 s and then 1.5
        // minutes.
        return (float) TimeUnit.MILLISECONDS.toSeconds(durationTimeMillis) / 60;
    }

    public float getWaitingTimeInMinutes() {
        return (float) TimeUnit.MILLISECONDS.toSeconds(waitingTimeMillis) / 60;
    }

    public String getCoordinatesAsJson() {
        List<TaximeterLocation> pointsAlLocations = convertLocationToTaximeterLocation(points);
        List<TaximeterLocation> pointsUsedToCalculateDistancesAsLocations = convertLocationToTaximeterLocation(pointsUsedToCalculateDistances);

        JsonObject json = new JsonObject();
        // "accurate" holds the fixes counted into the distance and "raw" holds all fixes, each
        // entry carrying its step distance.
        json.add("accurate", new Gson().toJsonTree(pointsUsedToCalculateDistancesAsLocations));
        json.add("raw", new Gson().toJsonTree(pointsAlLocations));

        return json.toString();
    }

    public double getPriceVariation() {
        // Zero prices are overwritten with 1 in the fields themselves, which avoids division by
        // zero but also changes the values seen by later calls. Example: driverPrice 20 and price
        // 18 give (20 - 18) / 20 * 100 = 10.
        if (driverPrice == 0)
            driverPrice = 1;
        if (price == 0)
            price = 1;

        return ((driverPrice - price) / driverPrice) * 100;
    }

    public boolean isFairPrice(double price) {
        // Inclusive band of 5% either side of the computed price: with a price of 20, values from
        // 19 to 21 count as fair.
        return price >= this.price * .95 && price <= this.price * 1.05;
    }

    public void finish() {
        mFinished = true;
    }

    public synchronized boolean addPoint(Location point) {
        // Returns false and changes nothing when the fix is null, after finish(), or when the fix
        // has the same timestamp as the previous one.
        if (point == null || mFinished)
            return false;

        boolean first = false;
        Location lastPoint;
        if (this.mLastPoint == null) {
            // The first fix is compared with itself.
            lastPoint = point;
            first = true;
        } else {
            lastPoint = this.mLastPoint;
            if (this.mLastPoint.getTime() == point.getTime())
                return false;
        }
        points.add(point);
        this.mLastPoint = point;

        // The row id must be stored before updateDistance runs, because updateDistance flags that
        // row as used.
        mLastDbTaximeterPointId = insertTaximeterPointDatabase(point);

        // This parses as (not waiting && passes filters) || first, so the first fix always seeds
        // the distance. updateWaitingTime runs for every fix because it is evaluated first. The
        // filter runs only for moving fixes, and by then mLastPoint already holds the new fix that
        // the filter inspects.
        if (!updateWaitingTime(lastPoint, point) && shouldConsiderForDistance() || first)
            updateDistance();

        updateDurationTime();

        updateTaximeterDatabase();

        return true;
    }

    /**
     * Counts the latest fix into the distance without the waiting or accuracy checks, then saves
     * the totals.
     */
    public void updateDistanceWithLastPoint() {
        if (mLastPoint != null) {
            updateDistance();
            updateTaximeterDatabase();
        }
    }

    private void updateDurationTime() {
        long now = mSystemClockWrapper.elapsedRealtime();
        // Adds the clock time since the previous fix, or since construction, regardless of fix
        // timestamps.
        long durationTimeFromLastPointInMillis = now - mLastDurationElapsedRealtime;
        this.durationTimeMillis += durationTimeFromLastPointInMillis;
        mLastDurationElapsedRealtime = now;
    }

    private boolean updateWaitingTime(Location firstLocationPoint, Location secondLocationPoint) {
        boolean isWaiting = false;
        if (mLastStopwatchPoint == null)
            mLastStopwatchPoint = firstLocationPoint;

        if (LocationUtils.isNear(mLastStopwatchPoint, secondLocationPoint))
            isWaiting = true;

        // minimumSpeed is in km/h, and dividing by 3.6 gives m/s: 18 km/h becomes 5 m/s.
        float speedInMeterPerSeconds = params.minimumSpeed / 3.6f;

        float speed = LocationUtils.retrieveSpeed(secondLocationPoint, firstLocationPoint);
        // A fix counts as waiting if it stays near the stop anchor or moves no faster than the
        // minimum speed; a negative speed alone never marks it as waiting.
        if (speed >= 0 && speed <= speedInMeterPerSeconds)
            isWaiting = true;

        updateWaitingTime(isWaiting);

        return isWaiting;
    }

    private void updateWaitingTime(boolean isWaiting) {
        long now = mSystemClockWrapper.elapsedRealtime();

        // Opening a stretch sets the mark to now, so the first waiting fix adds 0 ms and the time
        // before that fix is not counted.
        if (mLastWaitingElapsedRealtime == -1)
            mLastWaitingElapsedRealtime = now;

        // Example: waiting fixes at clock times 1,000, 6,000 and 10,000 ms add 0, 5,000 and 4,000
        // ms, for 9,000 ms in total.
        if (isWaiting) {
            long waitingTimeFromLastPointInMillis = now - mLastWaitingElapsedRealtime;
            this.waitingTimeMillis += waitingTimeFromLastPointInMillis;
            mLastWaitingElapsedRealtime = now;
        } else {
            // A moving fix closes the stretch and drops the stop anchor.
            mLastWaitingElapsedRealtime = -1;
            mLastStopwatchPoint = null;
        }
    }

    private boolean shouldConsiderForDistance() {
        // While no fix has been counted yet, any fix is accepted.
        if (mLastPrecisePoint != null) {
            // Rejects fixes whose accuracy radius is larger than minimumAccuracy.
            if (mLastPoint.getAccuracy() > params.minimumAccuracy)
                return false;

            // Rejects moves shorter than the fix's own accuracy radius, so movement within the
            // error radius is not counted.
            if (mLastPrecisePoint.distanceTo(mLastPoint) < mLastPoint.getAccuracy())
                return false;

            if (mLastDistanceElapsedRealtime > 0) {
                // Clock time since the last counted fix, converted from ms to hours by dividing by
                // 3,600,000.
                double timeFromPreviousPointInHours = (mSystemClockWrapper.elapsedRealtime() - mLastDistanceElapsedRealtime) / 3.6E06;
                double distanceFromPreviousPointInKms = mLastPrecisePoint.distanceTo(mLastPoint) / 1000d;

                double speedFromPreviousPointInKMmH = distanceFromPreviousPointInKms / timeFromPreviousPointInHours;
                // Example: 0.5 km in 5 s is 0.5 / 0.00139 h, about 360 km/h, which is above 200,
                // so the fix is rejected.
                if (speedFromPreviousPointInKMmH > 200)
                    return false;
            }
        }

        return true;
    }

    private void updateDistance() {
        // Adds the straight-line distance from the previous counted fix; the first counted fix
        // adds nothing.
        if (mLastPrecisePoint != null)
            this.distanceInMeters += mLastPrecisePoint.distanceTo(mLastPoint);
        mLastPrecisePoint = mLastPoint;

        pointsUsedToCalculateDistances.add(mLastPoint);
        updateLastTaximeterPointDatabaseAsUsedToCalculateDistance();

        mLastDistanceElapsedRealtime = mSystemClockWrapper.elapsedRealtime();
    }

    private long insertTaximeterPointDatabase(Location location) {
        ContentValues value = new ContentValues();
        value.put("taximeter_ride_id", rideId);
        value.put("taximeter_point_provider", location.getProvider());
        value.put("taximeter_point_time", location.getTime());
        value.put("taximeter_point_latitude", location.getLatitude());
        value.put("taximeter_point_longitude", location.getLongitude());

        value.put("taximeter_point_has_altitude", location.hasAltitude());
        value.put("taximeter_point_altitude", location.getAltitude());
        value.put("taximeter_point_has_speed", location.hasSpeed());
        value.put("taximeter_point_speed", location.getSpeed());
        value.put("taximeter_point_has_bearing", location.hasBearing());
        value.put("taximeter_point_bearing", location.getBearing());
        value.put("taximeter_point_has_accuracy", location.hasAccuracy());
        value.put("taximeter_point_accuracy", location.getAccuracy());

        Uri uri = mContentResolver.insert(MitaRioContract.TaximetersPoints.CONTENT_URI, value);

        // The id of the new row is taken from the URI returned by the insert.
        return MitaRioContract.TaximetersPoints.getDbTaximeterPointId(uri);
    }

    private void updateLastTaximeterPointDatabaseAsUsedToCalculateDistance() {
        ContentValues value = new ContentValues();
        value.put("taximeter_point_used_to_calculate_distance", 1);

        mContentResolver.update(MitaRioContract.TaximetersPoints.buildTaximeterPointUri(mLastDbTaximeterPointId), value, null, null);
    }

    /**
     * Overwrites the ride's stored totals with the current running values on every call.
     */
    private void updateTaximeterDatabase() {
        Uri taximeterUri = MitaRioContract.Taximeters.buildTaximeterRideUri(rideId);

        ContentValues value = new ContentValues();
        value.put("taximeter_distance_in_meters", distanceInMeters);
        value.put("taximeter_duration_time_millis", durationTimeMillis);
        value.put("taximeter_waiting_time_millis", waitingTimeMillis);

        mContentResolver.update(taximeterUri, value, null, null);
    }

    /**
     * The first location has distance 0, so n locations yield n entries.
     */
    private List<TaximeterLocation> convertLocationToTaximeterLocation(List<Location> locations) {
        List<TaximeterLocation> taximeterLocations = new ArrayList<>();

        if (locations.isEmpty()) {
            return taximeterLocations;
        }

        Location last = locations.get(0);
        TaximeterLocation taximeterFirstLocation = new TaximeterLocation(last);
        taximeterFirstLocation.distance = 0f;
        taximeterLocations.add(taximeterFirstLocation);

        // Each later entry stores the distance from the entry before it, not a running total.
        for (Location current : locations.subList(1, locations.size())) {
            TaximeterLocation taximeterLocation = new TaximeterLocation(current);
            taximeterLocation.distance = last.distanceTo(current);

            taximeterLocations.add(taximeterLocation);

            last = current;
        }

        return taximeterLocations;
    }
}
