/*
 * Builds the driver's ride history from the rides_history array. parse turns each usable entry
 * into a Ride and groups it into a Day keyed by formatted date. Day keeps running totals split
 * into cash and cashless sums. Entries without address, customer or a parseable created_at are
 * logged and skipped.
 */
package br.com.mitario.data.net.okhttp.jobhistory;

import br.com.mitario.application.AppState;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.entity.converters.PaymentMethodConverter;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.PaymentMethodType;
import br.com.mitario.shared.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobHistoryResult extends AbstractEndpointResult {

    /**
     * Keys sort in descending string order.
     */
    public Map<String, Day> dayMap = new TreeMap<>(Collections.<String>reverseOrder());

    private PaymentMethodConverter mPaymentMethodConverter = new PaymentMethodConverter();

    @Override
    public void parse(final String responseBody) throws JSONException, ParseException {
        // For a non-200 status or an empty body, dayMap stays empty.
        if (this.mStatusCode != 200 || StringUtils.isEmpty(responseBody)) {
            return;
        }

        // A missing rides_history makes getJSONArray throw, and the exception leaves parse.
        final JSONArray allRides = new JSONObject(responseBody).getJSONArray("rides_history");

        for (int i = 0; i < allRides.length(); i++) {

            final JSONObject current = allRides.getJSONObject(i);
            final JSONObject payment = current.optJSONObject("payment");
            final JSONObject address = current.optJSONObject("address");
            final JSONObject customer = current.optJSONObject("customer");
            final JSONObject origin = current.optJSONObject("initial_payment_method");

            if (address == null || customer == null) {
                Crashes.ouch("Incomplete response: no customer or address").log();
                continue;
            }

            Date creation;

            if (!current.has("created_at")) {
                Crashes.ouch("Incomplete response: no creation date").log();
                continue;
            }

            // Any failure to parse created_at is logged and only that ride is skipped.
            try {
                creation = getDateTimeFormat().parse(current.getString("created_at"));
            } catch (final Exception e) {
                Crashes.ouch(e).log();
                continue;
            }

            final Ride r = new Ride();
            // _id is required; a missing one throws and stops parse, but the days already filled
            // stay in dayMap.
            r.id = current.getString("_id");
            r.destinationAddress = current.optString("info", "");
            r.date = creation;
            r.customer = customer.optString("name", "");
            r.pickupAddress = address.optString("FormattedAddress", "");
            r.reference = address.optString("reference", "");
            r.requestBrand = current.optString("brand", "");

            if(origin != null && origin.length() != 0) {
                r.translation = origin.optString("translation");
            }

            // Without payment data the ride counts as cash with value 0 and hasPaymentInfo false.
            if (payment == null || payment.length() == 0) {
                r.isCash = true;

            } else {
                r.hasPaymentInfo = true;
                r.value = (float) payment.optDouble("final_value", 0);

                PaymentMethodType type = mPaymentMethodConverter.convert(payment.optString("pay_method", ""));

                r.description = Utils.getPaymentDescriptionFromId(AppState.getInstance().getArea()
                        .getPaymentMethods(), type);

                // Only these three types count as cash. Every other converted type, including
                // whatever an empty pay_method maps to, is cashless.
                r.isCash = PaymentMethodType.MONEY == type
                        || PaymentMethodType.DEBIT_CARD == type
                        || PaymentMethodType.CREDIT_CARD == type;

                r.isProcessed = payment.optBoolean("processed", false);

                final String depositDate = payment.optString("deposit_date");
                if(StringUtils.isNotEmpty(depositDate)) {
                    // An unparsable deposit_date is logged and leaves depositDate null.
                    try {
                        r.depositDate = getDateTimeFormat().parse(depositDate);
                    } catch (final ParseException e) {
                        Crashes.ouch(e).log();
                    }
                }
            }

            // Rides that share a formatted date share one Day, and day.date is the date of the
            // first such ride.
            final String key = getDateFormat().format(r.date);
            Day day = dayMap.get(key);

            if (day == null) {
                day = new Day();
                day.date = r.date;
                dayMap.put(key, day);
            }

            day.rides.add(r);
            // Example: a cash ride worth 10 and a cashless ride worth 15 on one day give total 25,
            // cash 10 and cashless 15.
            day.totalBalanceOnDay += r.value;

            if (r.isCash) {
                day.cashBalanceOnDay += r.value;
            } else {
                day.cashlessBalanceOnDay += r.value;
            }
        }
    }

    /**
     * Rides are ordered by date, and a ride with a null date ranks before any other.
     */
    public class Ride implements Comparable<Ride> {

        public String id;
        public boolean hasPaymentInfo;
        public float value;
        public String description;
        public String customer;
        public Date date;
        public String pickupAddress;
        public String destinationAddress;
        public String reference;
        public boolean isCash;
        public boolean isProcessed;
        public Date depositDate;
        public String requestBrand;
        public String translation;

        @Override
        public int compareTo(Ride o) {

            if (date == null) {
                return -1;
            }

            return date.compareTo(o.date);
        }
    }

    public class Day {

        public Date date;
        public float totalBalanceOnDay;

        // those two are just to cache the few sums, no other reason.
        public float cashBalanceOnDay;
        public float cashlessBalanceOnDay;

        /**
         * Each enum constant returns its cached sum; the return after the switch is reached only
         * by the compiler's flow rules.
         */
        public float getTotalBalance(JobHistoryEndpoint.JobHistoryPaymentType type) {

            switch (type) {
                case ALL:
                    return totalBalanceOnDay;
                case CASH:
                    return cashBalanceOnDay;
                case CASHLESS:
                    return cashlessBalanceOnDay;
            }

            return totalBalanceOnDay;
        }

        public List<Ride> rides = new ArrayList<>();

        /**
         * ALL returns the rides list itself, so the sort reorders Day.rides in place. CASH and
         * CASHLESS build new filtered lists.
         */
        public List<Ride> getRides(JobHistoryEndpoint.JobHistoryPaymentType type) {

            List<Ride> result = new ArrayList<>();

            switch (type) {
                case ALL:
                    result = rides;
                    break;
                case CASH:
                    for (Ride r : rides) {
                        if (r.isCash) {
                            result.add(r);
                        }
                    }
                    break;
                case CASHLESS:
                    for (Ride r : rides) {
                        if (!r.isCash) {
                            result.add(r);
                        }
                    }
                    break;
            }

            // reverseOrder over the date comparison puts the latest ride first.
            Collections.sort(result, Collections.<Ride>reverseOrder());

            return result;
        }
    }
}
