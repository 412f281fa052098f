/*
 * Turns a stream of GPS fixes into a running taximeter: accumulated distance, total duration and
 * waiting time for one ride, all persisted through a data source after each accepted fix. addPoint
 * is the entry point; it filters the fix, then calls the waiting-time, distance and duration
 * helpers in that order, which share the last-point fields and elapsed-realtime baselines. Raw
 * points and the subset used for distance are kept separately, and both are exported as JSON. Once
 * finish is called, addPoint rejects every further fix.
 */
package br.com.mitario.data.repository;

import android.location.Location;
import android.support.annotation.NonNull;

import br.com.mitario.core.extensions.LocationKt;
import br.com.mitario.core.utils.wrappers.SystemClockWrapper;
import br.com.mitario.data.repository.datasource.TaximeterDataSource;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.TaximeterLocation;
import br.com.mitario.domain.TaximeterParams;
import br.com.mitario.domain.repository.TaximeterRepository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TaximeterRepositoryImpl implements TaximeterRepository {

    @Nullable
    private Location mLastPoint;
    @Nullable
    private Location mLastPrecisePoint;
    @Nullable
    private Location mLastStopwatchPoint;
    private long mLastDbTaximeterPointId;
    /**
     * Set to -1 when no waiting period is open; otherwise it is the clock reading up to which
     * waiting time has already been counted.
     */
    private long mLastWaitingElapsedRealtime;
    private long mLastDurationElapsedRealtime;
    private long mLastDistanceElapsedRealtime;
    private boolean mFinished;
    private String mRideId;
    private float mDistanceInMeters;
    private long mDurationTimeMillis;
    private long mWaitingTimeMillis;
    private List<Location> mPoints;
    private TaximeterDataSource mTaximeterDataSource;
    /**
     * Marked transient, so Java serialization skips it and Gson skips it by default.
     */
    private transient SystemClockWrapper mSystemClockWrapper;
    private List<Location> mPointsUsedToCalculateDistances;
    private TaximeterParams mParams;
    private float mPrice;

    private double mDriverPrice;


    public TaximeterRepositoryImpl(SystemClockWrapper systemClockWrapper, TaximeterDataSource taximeterDataSource, Ride ride) {
        this(systemClockWrapper, taximeterDataSource, ride.id, ride.fareParams);
    }

    public TaximeterRepositoryImpl(SystemClockWrapper systemClockWrapper, TaximeterDataSource taximeterDataSource, String rideId, TaximeterParams params) {
        this.mSystemClockWrapper = systemClockWrapper;
        mRideId = rideId;
        mPoints = new ArrayList<>();
        mPointsUsedToCalculateDistances = new ArrayList<>();
        mParams = params;
        mTaximeterDataSource = taximeterDataSource;
        mFinished = false;

        mDistanceInMeters = 0;
        mDurationTimeMillis = 0;
        mWaitingTimeMillis = 0;

        mLastPrecisePoint = null;

        // Duration is counted from construction, so time before the first fix is included once
        // that fix arrives.
        mLastDurationElapsedRealtime = mSystemClockWrapper.elapsedRealtime();
        mLastWaitingElapsedRealtime = -1;
    }

    @Override
    public float getDistanceInKilometers() {
        return mDistanceInMeters / 1000f;
    }

    @Override
    public float getDurationInMinutes() {
        // toSeconds truncates, so 90,500 ms becomes 90 s and then 1.5 minutes.
        return (float) TimeUnit.MILLISECONDS.toSeconds(mDurationTimeMillis) / 60f;
    }

    @Override
    public float getWaitingTimeInMinutes() {
        return (float) TimeUnit.MILLISECONDS.toSeconds(mWaitingTimeMillis) / 60f;
    }

    @Override
    public void setLastPoint(Location lastPoint) {
        mLastPoint = lastPoint;
    }

    @Override
    public void setLastPrecisePoint(Location lastPoint) {
        mLastPrecisePoint = lastPoint;
    }

    @NonNull
    @Override
    public String getCoordinatesAsJson() {

        // Both lists are exported with per-point gaps: "raw" holds every accepted fix, and
        // "accurate" holds only the fixes that fed the distance total.
        List<TaximeterLocation> taximeterLocations = convertLocationToTaximeterLocation(mPoints);
        List<TaximeterLocation> accurateTaximeterLocations = convertLocationToTaximeterLocation(mPointsUsedToCalculateDistances);

        JsonObject object = new JsonObject();
        object.add("accurate", new Gson().toJsonTree(accurateTaximeterLocations));
        object.add("raw", new Gson().toJsonTree(taximeterLocations));
        return object.toString();
    }

    /**
     * Each entry carries its straight-line distance in meters from the previous entry, and the
     * first entry carries 0. An empty input gives an empty list.
     */
    private List<TaximeterLocation> convertLocationToTaximeterLocation(List<Location> locations) {
        List<TaximeterLocation> taximeterLocations = new ArrayList<>();

        if (locations.isEmpty()) {
            return taximeterLocations;
        }

        Location lastPoint = locations.get(0);
        TaximeterLocation first = new TaximeterLocation(lastPoint);
        first.setDistance(0);
        taximeterLocations.add(first);

        for (Location location : locations.subList(1, locations.size())) {
            TaximeterLocation taximeterLocation = new TaximeterLocation(location);
            taximeterLocation.setDistance(lastPoint.distanceTo(location));
            taximeterLocations.add(taximeterLocation);
            lastPoint = location;
        }
        return taximeterLocations;
    }

    @Override
    public double getPriceVariation() {

        // A zero price is replaced by 1 so the division below is defined, and the replacement
        // stays in the field. For example, driver price 110 and price 100 give (110 − 100) / 110 ×
        // 100 ≈ 9.09.
        if (mDriverPrice == 0) {
            mDriverPrice = 1;
        }

        if (mPrice == 0) {
            mPrice = 1;
        }

        return ((mDriverPrice - mPrice) / mDriverPrice) * 100;
    }

    @Override
    public boolean isFairPrice(double driverPrice) {
        // Inclusive ±5% band around mPrice: for a price of 100, any driver price from 95 to 105 is
        // fair.
        return driverPrice >= mPrice * (1 - 0.05)
                && driverPrice <= mPrice * (1 + 0.05);
    }

    @Override
    public synchronized boolean addPoint(Location location) {

        if (location == null) {
            return false;
        }

        if (mFinished) {
            return false;
        }

        Location firstPoint;
        boolean pointAdded = false;
        boolean isFirstPoint = false;

        // The first fix is always accepted. Later fixes need a new timestamp and an accuracy
        // radius above 1 m.
        if (mLastPoint == null) {
            firstPoint = location;
            pointAdded = true;
            isFirstPoint = true;
        } else {
            firstPoint = mLastPoint;
            boolean isLastPointTimeEqualToNewPointTime = mLastPoint.getTime() == location.getTime();
            if (!isLastPointTimeEqualToNewPointTime && location.getAccuracy() > 1) {
                pointAdded = true;
            }
        }

        if (pointAdded) {

            Location secondPoint = location;

            // mLastPoint must be updated before the helpers run, because shouldConsiderForDistance
            // and updateDistance read it as the newest fix.
            mPoints.add(location);
            mLastPoint = secondPoint;

            // The insert must happen before updateDistance, which marks the row with this stored
            // id as used for distance.
            mLastDbTaximeterPointId = mTaximeterDataSource.insertTaximeterPoint(mRideId, secondPoint);

            boolean weAreWaitingOrStopped = updateWaitingTime(firstPoint, secondPoint);
            // the very first point always starts the distance calculation
            if ((!weAreWaitingOrStopped && shouldConsiderForDistance()) || isFirstPoint) {
                updateDistance();
            }

            updateDurationTime();

            // Totals are persisted after every accepted fix, even when distance did not change.
            mTaximeterDataSource.updateTaximeter(mRideId, mDistanceInMeters, mDurationTimeMillis, mWaitingTimeMillis);
        }

        return pointAdded;
    }

    /**
     * Rejects the newest fix for distance in three cases. Its accuracy radius exceeds the
     * configured limit. Its move from the last precise point is smaller than its own accuracy
     * radius, so it could be noise. Or the implied speed is above 200 km/h. For example, 500 m
     * measured 6 s after the last distance update gives 0.5 km / 0.001667 h ≈ 300 km/h, so the fix
     * is rejected.
     */
    private boolean shouldConsiderForDistance() {

        float maximumAccuracyAllowed = mParams.getMinimumAccuracy();
        if (mLastPoint.getAccuracy() > maximumAccuracyAllowed) {
            return false;
        }

        if (mLastPrecisePoint != null
                && mLastPrecisePoint.distanceTo(mLastPoint) < mLastPoint.getAccuracy()) {
            return false;
        }

        if (mLastDistanceElapsedRealtime > 0 && mLastPrecisePoint != null) {
            double distanceTraveled = mLastPrecisePoint.distanceTo(mLastPoint);
            // Time is measured from the last distance update on the device clock, not from the
            // fixes' own timestamps.
            double timeTraveledInHours = (mSystemClockWrapper.elapsedRealtime() - mLastDistanceElapsedRealtime) / (1000d * 60 * 60);
            double speedInKmPerHr = distanceTraveled / 1000 / timeTraveledInHours;
            if (speedInKmPerHr > 200) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns whether the ride counts as waiting between these two fixes. The stopwatch point
     * anchors the current waiting period and is seeded with the previous fix when no period is
     * open.
     */
    private boolean updateWaitingTime(Location firstPoint, Location secondPoint) {

        if (mLastStopwatchPoint == null) {
            mLastStopwatchPoint = firstPoint;
        }

        boolean isThereASignificantDistanceBetweenTwoPoints = LocationKt.isNear(mLastStopwatchPoint, secondPoint);

        // Converts the configured speed from km/h to m/s; for example, 18 km/h gives 5 m/s.
        float transitionSpeedInMetersPerSecond = mParams.getMinimumSpeed() / 3.6f;
        float speedBetweenPoints = LocationKt.speedBetween(firstPoint, secondPoint);

        boolean isWaiting = isThereASignificantDistanceBetweenTwoPoints;
        // A negative result from speedBetween is never treated as slow. Otherwise, any speed from
        // 0 up to the threshold means waiting, whatever the isNear result was.
        if (speedBetweenPoints >= 0f
                && speedBetweenPoints <= transitionSpeedInMetersPerSecond) {
            isWaiting = true;
        }

        updateWaitingTime(isWaiting);

        return isWaiting;
    }

    /**
     * On the first waiting fix of a period the baseline is set to now, so nothing is added. Later
     * waiting fixes add the gap since the previous one; for example, readings at 10,000 and then
     * 13,000 ms add 0 and then 3,000 ms.
     */
    private void updateWaitingTime(boolean isWaiting) {

        long waitingTimeElapsedRealtime = mSystemClockWrapper.elapsedRealtime();

        if (mLastWaitingElapsedRealtime == -1) {
            mLastWaitingElapsedRealtime = waitingTimeElapsedRealtime;
        }

        if (isWaiting) {
            mWaitingTimeMillis += (waitingTimeElapsedRealtime - mLastWaitingElapsedRealtime);
            mLastWaitingElapsedRealtime = waitingTimeElapsedRealtime;
        } else {
            // A moving fix closes the period, so the next wait starts from a fresh baseline and
            // stopwatch point.
            mLastWaitingElapsedRealtime = -1;
            mLastStopwatchPoint = null;
        }
    }

    /**
     * Adds the time since the previous baseline, which is construction or the last accepted fix.
     */
    private void updateDurationTime() {
        long durationTimeElapsedRealtime = mSystemClockWrapper.elapsedRealtime();
        mDurationTimeMillis += (durationTimeElapsedRealtime - mLastDurationElapsedRealtime);
        mLastDurationElapsedRealtime = durationTimeElapsedRealtime;
    }

    @Override
    public void updateDistanceWithLastPoint() {

        if (mLastPoint == null) {
            return;
        }

        updateDistance();

        mTaximeterDataSource.updateTaximeter(
                mRideId,
                mDistanceInMeters,
                mDurationTimeMillis,
                mWaitingTimeMillis
        );
    }

    /**
     * The first call finds no precise point, so it only sets the anchor. Each later call adds the
     * straight-line meters from the previous anchor before moving the anchor forward.
     */
    private void updateDistance() {

        if (mLastPrecisePoint != null) {
            mDistanceInMeters += mLastPrecisePoint.distanceTo(mLastPoint);
        }

        mLastPrecisePoint = mLastPoint;
        mPointsUsedToCalculateDistances.add(mLastPoint);

        mTaximeterDataSource.updateLastTaximeterPointAsUsedToCalculateDistance(mLastDbTaximeterPointId);

        // Sets the baseline that shouldConsiderForDistance uses for its speed limit.
        mLastDistanceElapsedRealtime = mSystemClockWrapper.elapsedRealtime();
    }

    @Override
    public boolean getFinished() {
        return mFinished;
    }

    @Override
    public void setFinished(boolean finished) {
        mFinished = finished;
    }

    @Override
    @Nullable
    public Location getLastPoint() {
        return mLastPoint;
    }

    @Override
    @Nullable
    public Location getLastPrecisePoint() {
        return mLastPrecisePoint;
    }

    @Override
    @Nullable
    public Location getLastStopwatchPoint() {
        return mLastStopwatchPoint;
    }

    /**
     * Setters like this one overwrite tracking state directly and recompute nothing. The next
     * addPoint continues from whatever values they leave.
     */
    @Override
    public void setLastStopwatchPoint(@Nullable Location lastStopwatchPoint) {
        mLastStopwatchPoint = lastStopwatchPoint;
    }

    @Override
    public long getLastDbTaximeterPointId() {
        return mLastDbTaximeterPointId;
    }

    @Override
    public void setLastDbTaximeterPointId(long lastDbTaximeterPointId) {
        mLastDbTaximeterPointId = lastDbTaximeterPointId;
    }

    @Override
    public long getLastWaitingElapsedRealtime() {
        return mLastWaitingElapsedRealtime;
    }

    /**
     * Pass -1 to mean no waiting period is open.
     */
    @Override
    public void setLastWaitingElapsedRealtime(long lastWaitingElapsedRealtime) {
        mLastWaitingElapsedRealtime = lastWaitingElapsedRealtime;
    }

    @Override
    public long getLastDurationElapsedRealtime() {
        return mLastDurationElapsedRealtime;
    }

    @Override
    public void setLastDurationElapsedRealtime(long lastDurationElapsedRealtime) {
        mLastDurationElapsedRealtime = lastDurationElapsedRealtime;
    }

    @Override
    public long getLastDistanceElapsedRealtime() {
        return mLastDistanceElapsedRealtime;
    }

    @Override
    public void setLastDistanceElapsedRealtime(long lastDistanceElapsedRealtime) {
        mLastDistanceElapsedRealtime = lastDistanceElapsedRealtime;
    }

    @Override
    public void finish() {
        mFinished = true;
    }

    @Override
    @Nullable
    public TaximeterParams getParams() {
        return mParams;
    }

    @Override
    public void setParams(@Nullable TaximeterParams params) {
        mParams = params;
    }

    @Override
    public float getPrice() {
        return mPrice;
    }

    @Override
    public void setPrice(float price) {
        mPrice = price;
    }

    @Override
    public double getDriverPrice() {
        return mDriverPrice;
    }

    @Override
    public void setDriverPrice(double driverPrice) {
        mDriverPrice = driverPrice;
    }

    @NotNull
    @Override
    public String getRideId() {
        return mRideId;
    }

    @NotNull
    @Override
    public List<Location> getPoints() {
        // Returns the internal list itself, so the caller sees later additions.
        return mPoints;
    }

    @Override
    public float getDistanceInMeters() {
        return mDistanceInMeters;
    }

    @Override
    public void setDistanceInMeters(float distanceInMeters) {
        mDistanceInMeters = distanceInMeters;
    }

    @Override
    public long getDurationTimeMillis() {
        return mDurationTimeMillis;
    }

    @Override
    public void setDurationTimeMillis(long durationTimeMillis) {
        mDurationTimeMillis = durationTimeMillis;
    }

    @Override
    public long getWaitingTimeMillis() {
        return mWaitingTimeMillis;
    }

    @Override
    public void setWaitingTimeMillis(long waitingTimeMillis) {
        mWaitingTimeMillis = waitingTimeMillis;
    }

    @NotNull
    @Override
    public List<Location> getPointsUsedToCalculateDistances() {
        // Returns the internal list, which can hold the same point more than once after
        // updateDistanceWithLastPoint.
        return mPointsUsedToCalculateDistances;
    }
}
