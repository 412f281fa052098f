package br.com.mitario.domain.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import br.com.mitario.core.utils.wrappers.SystemClockWrapper;
import br.com.mitario.data.provider.MitaRioContract;
import br.com.mitario.data.repository.TaximeterRepositoryImpl;
import br.com.mitario.data.repository.datasource.LocalTaximeterDataSource;
import br.com.mitario.domain.GuaranteedPriceThreshold;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.TaximeterParams;
import br.com.mitario.domain.TaximeterType;
import br.com.mitario.domain.repository.TaximeterRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meter's rules on real drives: which fixes count for the distance (accuracy, jitter, speed),
 * when the car counts as waiting, the fare formula, the fare's rounding and guaranteed price, and
 * the fixes its upload lists.
 */
@RunWith(RobolectricTestRunner.class)
public class TaximeterTest {

    private static final double LAT = -23.5505, LNG = -46.6333;
    /** About 111 m of latitude. */
    private static final double HUNDRED_METRES = 0.001;

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final TaximeterParams params = new TaximeterParams(TaximeterType.EDITABLE,
            "boardingFee + 2 * distanceInKm + 0.5 * durationInMinutes + 0.3 * waitingTimeInMinutes",
            "taxi", 50f, 10f, 4.5f, "default", null);
    private final TaximeterRepository meter = start("r1");

    @After
    public void stopMeter() {
        TaximeterManager.getInstance().taximeterRepository = null;
    }

    @Test
    public void distanceCountsOnlyTrustworthyFixes() {
        Location start = fix(0, LAT, 5);
        Location on = fix(60, LAT + 5 * HUNDRED_METRES, 5);
        // a fix a kilometre off, ten seconds later: faster than a car goes
        fix(10, LAT + 15 * HUNDRED_METRES, 5);
        Location back = fix(60, LAT + 10 * HUNDRED_METRES, 5);
        // a fix whose accuracy is worse than the meter's minimum
        fix(60, LAT + 13 * HUNDRED_METRES, 80);
        // a move shorter than the fix's own accuracy
        fix(60, LAT + 10.2 * HUNDRED_METRES, 30);

        assertEquals(start.distanceTo(on) + on.distanceTo(back), meter.getDistanceInMeters(), 0.01);
        assertEquals(250_000, meter.getDurationTimeMillis());
    }

    @Test
    public void standingOrCrawlingCountsAsWaiting() {
        Location start = fix(0, LAT, 5);
        Location moved = fix(60, LAT + 5 * HUNDRED_METRES, 5);
        fix(60, LAT + 5 * HUNDRED_METRES, 5);
        fix(120, LAT + 5.0005 * HUNDRED_METRES, 5);
        // 50 m in a minute: below the meter's minimum speed of 10 km/h
        fix(60, LAT + 5.45 * HUNDRED_METRES, 5);

        assertEquals(180_000, meter.getWaitingTimeMillis());
        assertEquals(start.distanceTo(moved), meter.getDistanceInMeters(), 0.01);
    }

    @Test
    public void fareFollowsTheFormulaAndSurvivesARestart() {
        Location start = fix(0, LAT, 5);
        Location end = fix(120, LAT + 9 * HUNDRED_METRES, 5);
        fix(60, LAT + 9 * HUNDRED_METRES, 5);
        fix(180, LAT + 9 * HUNDRED_METRES, 5);

        TaximeterManager manager = TaximeterManager.getInstance();
        // a ride whose meter never started is charged nothing by it
        assertEquals(0, manager.evaluatePrice(), 0);
        manager.taximeterRepository = meter;
        double km = start.distanceTo(end) / 1000;
        // six minutes' drive, of which three standing
        float expected = (float) (4.5 + 2 * km + 0.5 * 6 + 0.3 * 3);
        assertEquals(expected, manager.evaluatePrice(), 0.001);

        // What the app stored is what it reloads (the upload's retry reads it back).
        manager.taximeterRepository = manager.loadTaximeterData(resolver, "r1");
        assertEquals(expected, manager.evaluatePrice(), 0.001);
        assertNull(manager.loadTaximeterData(resolver, "no-such-ride"));
    }

    @Test
    public void fareIsRoundedAndHeldToTheGuaranteedPrice() {
        Ride ride = new Ride();
        ride.currencyRoundFormula = "mround(value, 0.5)";
        assertEquals(12.5, ride.calculateFare(12.26), 0);
        assertEquals(0, ride.calculateFare(-3), 0);

        ride.currencyRoundFormula = null;
        ride.guaranteedPrice = 20;
        ride.fareParams = new TaximeterParams(TaximeterType.UNEDITABLE, "distanceInKm", null, 0f, 0f, 0f, null,
                new GuaranteedPriceThreshold(0.8, 1.2));
        assertEquals(25, ride.calculateFare(25), 0);
        assertEquals(Ride.PaymentChargedBy.TAXIMETER, ride.chargedBy);
        assertEquals(16, ride.calculateFare(16), 0);
        assertEquals(20, ride.calculateFare(22), 0);
        assertEquals(Ride.PaymentChargedBy.GUARANTEED_PRICE, ride.chargedBy);
        // priced again above the band, the meter charges again
        assertEquals(25, ride.calculateFare(25), 0);
        assertEquals(Ride.PaymentChargedBy.TAXIMETER, ride.chargedBy);
    }

    @Test
    public void theUploadListsEachFixOnce() {
        assertEquals("{\"accurate\":[],\"raw\":[]}", meter.getCoordinatesAsJson());
        fix(0, LAT, 5);
        fix(60, LAT + 5 * HUNDRED_METRES, 5);
        JsonObject coordinates = new JsonParser().parse(meter.getCoordinatesAsJson()).getAsJsonObject();
        assertEquals(2, coordinates.getAsJsonArray("raw").size());
        assertEquals(2, coordinates.getAsJsonArray("accurate").size());
    }

    /** A meter for this ride, stored as RideService stores it when the server starts it. */
    private TaximeterRepository start(String rideId) {
        ContentValues values = new ContentValues();
        values.put("taximeter_ride_id", rideId);
        values.put("taximeter_type", params.getTaximeterType().name());
        values.put("taximeter_car_service", params.getCarService());
        values.put("taximeter_minimum_accuracy", params.getMinimumAccuracy());
        values.put("taximeter_minimum_speed", params.getMinimumSpeed());
        values.put("taximeter_boarding_fee", params.getBoardingFee());
        values.put("taximeter_formula_identifier", params.getFormulaIdentifier());
        values.put("taximeter_formula", params.getFormula());
        resolver.insert(MitaRioContract.Taximeters.CONTENT_URI, values);
        return new TaximeterRepositoryImpl(new SystemClockWrapper(), new LocalTaximeterDataSource(resolver), rideId, params);
    }

    /** This many seconds later, the device gives a fix here; the meter takes it. */
    private Location fix(int secondsLater, double latitude, float accuracy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondsLater));
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(LNG);
        fix.setAccuracy(accuracy);
        fix.setTime(1_700_000_000_000L + SystemClock.elapsedRealtime());
        meter.addPoint(fix);
        return fix;
    }
}
