package br.com.mitario.models;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import br.com.mitario.managers.TaximeterManager;
import br.com.mitario.provider.payment.PaymentContract;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helper class to hold passenger rides and calculate rateio.
 *
 * Provides methods to calculate price for each passenger depending on how the job is progressing.
 *
 * See also {@link Ride#getCarpoolFareMultiplier(int)}.
 */
public class CarpoolFare {

    /**
     * Maps a passenger id to that passenger's accumulated share of the price growth. The boarding
     * fee is not included.
     */
    private final Map<String, Float> mCarpoolerFare = new HashMap<>();
    /**
     * -1 means consolidate has not run yet. The first run seeds this with the boarding fee, so
     * only the price above the fee is shared.
     */
    private float mFareOnLastConsolidate = -1;

    public CarpoolFare() { }

    /**
     * Adds a new passenger serving as a container for its fare.
     * @param passengerId Id of the new passenger.
     * @return True if the passenger has been added, false otherwise.
     */
    public boolean addPassenger(String passengerId) {
        boolean wasAdded = false;
        if (!mCarpoolerFare.containsKey(passengerId)) {
            wasAdded = true;
            mCarpoolerFare.put(passengerId, 0.0f);
        }
        return wasAdded;
    }

    /**
     * Consolidates current taximeter price creating rateio for passengers.
     *
     * This function must be called every time a carpool job is progressing. Example of calls
     * include: On new pickup, on new dropoff or on finish.
     * @param taximeterManager Current Taximeter.
     * @param ride Current ride details.
     */
    public void consolidate(TaximeterManager taximeterManager, Ride ride) {
        TaximeterData data = taximeterManager.taximeterData;
        if (data != null) {
            if (mFareOnLastConsolidate == -1)
                mFareOnLastConsolidate = data.params.boardingFee;

            // The distance is updated first so the evaluated price includes the last point.
            data.updateDistanceWithLastPoint();
            float price = taximeterManager.evaluatePrice();
            // The multiplier depends on how many passengers are aboard now. Example: fee 5, price
            // 12, multiplier 0.6 gives each passenger (12 - 5) * 0.6 = 4.2.
            float multiplier = ride.getCarpoolFareMultiplier(mCarpoolerFare.size());
            float difference = (price - mFareOnLastConsolidate) * multiplier;

            // put() on an existing key does not change the map's structure, so updating values
            // during this iteration is allowed.
            for (Map.Entry<String, Float> entry : mCarpoolerFare.entrySet()) {
                String passengerId = entry.getKey();
                float fare = entry.getValue();
                mCarpoolerFare.put(passengerId, fare + difference);
            }

            // The next consolidate shares only the growth beyond this price.
            mFareOnLastConsolidate = price;
        }
    }

    /**
     * Finishes fare calculation for a passenger and provides its fare.
     * @param taximeterManager Current taximeter.
     * @param passengerId Id of the passenger.
     * @return The fare charged for this passenger.
     */
    public float dropOffPassenger(TaximeterManager taximeterManager, String passengerId) {
        // The fare is read before removal. After removal, later consolidates no longer charge this
        // passenger and the count drops.
        float passengerFare = calculatePassengerFare(taximeterManager, passengerId);
        mCarpoolerFare.remove(passengerId);
        return passengerFare;
    }

    /**
     * Calculates current passenger's fare.
     *
     * The fare is the passenger's stored rateio price plus half of the boarding fee.
     * @param taximeterManager Current Taximeter.
     * @param passengerId Passenger id.
     * @return Passenger's fare stored in this object.
     */
    private float calculatePassengerFare(TaximeterManager taximeterManager, String passengerId) {
        // Each passenger pays half the boarding fee on top of their share. Example: fee 5 and
        // share 4.2 give 6.7.
        float boardingFee = taximeterManager.taximeterData.params.boardingFee;
        float initialPrice = boardingFee / 2;
        return mCarpoolerFare.get(passengerId) + initialPrice;
    }

    public float calculatePassengerFare(TaximeterManager taximeterManager, String passengerId, float price) {
        boolean containsPassenger = mCarpoolerFare.containsKey(passengerId);
        // The given price is returned unchanged for unknown passengers or when only one is aboard.
        if (!containsPassenger || mCarpoolerFare.size() == 1) {
            return price;
        }

        float boardingFee = taximeterManager.taximeterData.params.boardingFee;
        float currentPrice = taximeterManager.evaluatePrice();
        float fare = mCarpoolerFare.get(passengerId);

        // Decrease base boardingFee. All prices will sum boardingFee / 2, so sum it again at the end.
        currentPrice -= boardingFee;
        price -= boardingFee;

        // Passengers paying for difference must not have this value in negative.
        if (price < 0) {
            price = 0;
        }

        // This is the passenger's share of the current price above the fee. Example: fee 4,
        // current price 20, fare 8 and price 18 give 8 / 16 = 0.5, so the result is 2 + 14 * 0.5 =
        // 9.
        float ganhador = currentPrice > 0 ? fare / currentPrice : 0;

        // Rateio price uses a proportion to calculate discounted price, sum half of boardingFee again.
        float rateioPrice = boardingFee / 2 + (price * ganhador);

        return rateioPrice;
    }

    /**
     * Sums every passenger of the ride and subtracts price. Passengers not held here count the
     * full price.
     */
    public float getRideBonus(TaximeterManager taximeterManager, Ride ride, float price) {
        float sum = 0.0f;
        for (Map.Entry<String, Passenger> entry : ride.passengerMap.entrySet()) {
            sum += calculatePassengerFare(taximeterManager, entry.getValue().id, price);
        }
        float priceProfit = sum - price;
        return priceProfit;
    }

    /**
     * Repopulates passengers based on a Cursor.
     *
     * This method let's users add passengers to the Map in case it hasn't been created.
     * That could happen in case one of the following:
     *  - Application is reloading.
     *  - Application has been killed in background during the carpool and is being reopened.
     *  - Application has been forced stopped during the carpool.
     *
     * @param context Context.
     * @param ride Current ride details.
     */
    public void repopulate(Context context, Ride ride) {
        // Runs only when the map is empty, so a live map is never overwritten. Re-added passengers
        // start again at 0.
        if (mCarpoolerFare.isEmpty()) {
            Set<String> paidPassengers = queryPassengersThatAlreadyPaid(context, ride);
            for (Map.Entry<String, Passenger> entry : ride.passengerMap.entrySet()) {
                String passengerId = entry.getKey();
                Passenger passenger = entry.getValue();
                // Only boarded passengers with no payment row for this ride are added back.
                if (passenger.boarded && !paidPassengers.contains(passengerId))
                    addPassenger(passengerId);
            }
        }
    }

    /**
     * Retrieves passengers ids that already paid from the payments table on database.
     *
     * @param context Context.
     * @param ride Current ride details.
     * @return Set containing passenger ids that have already paid for this ride.
     */
    @NonNull
    @WorkerThread
    private Set<String> queryPassengersThatAlreadyPaid(Context context, Ride ride) {
        // There is one id per payment row, and repeated ids collapse in the set.
        Set<String> paidPassengers = new HashSet<>();
        Uri ridePayments = PaymentContract.Payments.CONTENT_URI;
        String[] projection = RidePaymentsQuery.PROJECTION;
        String selection = "payment_ride_id = ?";
        String[] selectionArgs = new String[] { ride.id };

        Cursor cursor = context.getContentResolver().query(ridePayments, projection, selection, selectionArgs, null);

        while (cursor.moveToNext()) {
            paidPassengers.add(cursor.getString(RidePaymentsQuery.CUSTOMER_ID));
        }
        cursor.close();

        return paidPassengers;
    }

    interface RidePaymentsQuery {
        String[] PROJECTION = new String[] {
                "payment_customer_id",
        };

        /**
         * Must match the position in PROJECTION.
         */
        int CUSTOMER_ID = 0;
    }
}
