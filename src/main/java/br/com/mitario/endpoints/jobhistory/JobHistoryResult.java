/*
 * Builds a per-day view of ride history: each entry of rides_history becomes a Ride and is filed
 * under a Day keyed by its formatted creation date. Each Day's cash, cashless and total sums grow
 * as rides are added. Entries missing customer, address or a usable created_at are logged and
 * skipped instead of failing the whole parse. Day then serves its rides and sums filtered by
 * JobHistoryPaymentType.
 */
package br.com.mitario.endpoints.jobhistory;

import br.com.mitario.AppState;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.StringUtils;
import br.com.mitario.utils.Utils;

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
     * Keys are kept in descending string order, so iteration runs from the greatest day key to the
     * smallest; whether that is newest first depends on the day format.
     */
    public Map<String, Day> dayMap = new TreeMap<>(Collections.reverseOrder());

    @Override
    public void parse(String json) throws JSONException, ParseException {
        // Any other status, or an empty body, leaves dayMap empty.
        if (mStatusCode == 200 && !StringUtils.isEmpty(json)) {
            JSONObject respObject = new JSONObject(json);
            // A missing rides_history array throws and ends the parse.
            JSONArray ridesId = respObject.getJSONArray("rides_history");

            for (int pos = 0; pos < ridesId.length(); pos++) {
                JSONObject ride = ridesId.getJSONObject(pos);
                JSONObject paymentInfo = ride.optJSONObject("payment");
                JSONObject addressInfo = ride.optJSONObject("address");
                JSONObject customerInfo = ride.optJSONObject("customer");

                if (addressInfo == null || customerInfo == null) {
                    Crashes.ouch("Incomplete response: no customer or address").log();
                    continue;
                }

                Date createdAt;
                if (ride.has("created_at")) {
                    // Any failure parsing created_at, not just a ParseException, skips this ride.
                    try {
                        createdAt = getDateTimeFormat().parse(ride.getString("created_at"));
                    } catch (Exception e) {
                        Crashes.ouch(e).log();
                        continue;
                    }
                } else {
                    Crashes.ouch("Incomplete response: no creation date").log();
                    continue;
                }

                // create the ride
                Ride r = new Ride();
                // getString throws when _id is absent, which aborts the loop; days filled before
                // that stay in dayMap.
                r.id = ride.getString("_id");
                r.destinationAddress = ride.optString("info", "");
                r.date = createdAt;
                r.customer = customerInfo.optString("name", "");
                r.pickupAddress = addressInfo.optString("FormattedAddress", "");
                r.reference = addressInfo.optString("reference", "");

                // A missing or empty payment object counts as cash, with value 0 and
                // hasPaymentInfo false.
                if (paymentInfo == null || paymentInfo.length() == 0) {
                    r.isCash = true;
                } else {
                    r.hasPaymentInfo = true;
                    r.value = (float) paymentInfo.optDouble("value", 0);

                    String payMethod = paymentInfo.optString("pay_method", "");
                    r.description = Utils.getPaymentDescriptionFromId(AppState.getInstance().getArea().paymentMethods, payMethod);
                    // Only money, debit_card and credit_card count as cash; any other pay method,
                    // including a missing one, counts as cashless.
                    r.isCash = "money".equals(payMethod)
                            || "debit_card".equals(payMethod)
                            || "credit_card".equals(payMethod);
                    r.isProcessed = paymentInfo.optBoolean("processed", false);

                    // optString yields an empty string when the key is absent, so no parse is
                    // tried.
                    String depositDate = paymentInfo.optString("deposit_date");
                    // An unparseable deposit_date is logged and leaves depositDate null.
                    if (StringUtils.isNotEmpty(depositDate)) {
                        try {
                            r.depositDate = getDateTimeFormat().parse(depositDate);
                        } catch (ParseException e) {
                            Crashes.ouch(e).log();
                        }
                    }
                }

                // add ride data to the correct day
                String dayKey = getDateFormat().format(r.date);
                // The first ride seen for a day creates its Day, so day.date is that ride's time,
                // not necessarily the earliest of the day.
                Day day = dayMap.get(dayKey);
                if (day == null) {
                    day = new Day();
                    day.date = r.date;
                    dayMap.put(dayKey, day);
                }

                day.rides.add(r);
                // Each ride adds to the total and to exactly one of the two sums; a 10.0 cash ride
                // and a 5.5 cashless ride give total 15.5, cash 10.0, cashless 5.5.
                day.totalBalanceOnDay += r.value;
                if (r.isCash)
                    day.cashBalanceOnDay += r.value;
                else
                    day.cashlessBalanceOnDay += r.value;
            }
        }
    }

    public class Day {
        public Date date;
        public float totalBalanceOnDay, cashBalanceOnDay, cashlessBalanceOnDay;
        public List<Ride> rides = new ArrayList<>();

        /**
         * ALL returns the stored list itself, so the sort below reorders this.rides in place,
         * while CASH and CASHLESS return new filtered lists. Either way the result runs newest
         * first, by the reversed Ride order.
         */
        public List<Ride> getRides(JobHistoryEndpoint.JobHistoryPaymentType paymentType) {
            List<Ride> rides = new ArrayList<>();
            switch (paymentType) {
                case ALL:
                    rides = this.rides;
                    break;
                case CASH:
                    for (JobHistoryResult.Ride ride : this.rides) {
                        if (ride.isCash)
                            rides.add(ride);
                    }
                    break;
                case CASHLESS:
                    for (JobHistoryResult.Ride ride : this.rides) {
                        if (!ride.isCash)
                            rides.add(ride);
                    }
                    break;
            }

            Collections.sort(rides, Collections.reverseOrder());
            return rides;
        }

        /**
         * Returns the sum kept during parsing for the chosen type, with no recomputation from the
         * rides.
         */
        public float getTotalBalance(JobHistoryEndpoint.JobHistoryPaymentType paymentType) {
            switch (paymentType) {
                case ALL:
                    return totalBalanceOnDay;
                case CASH:
                    return cashBalanceOnDay;
                case CASHLESS:
                    return cashlessBalanceOnDay;
                default:
                    return totalBalanceOnDay;
            }
        }
    }

    public class Ride implements Comparable<Ride> {
        public String id, customer, pickupAddress, destinationAddress, reference, description;
        public Date date, depositDate;
        public float value;
        public boolean isCash, hasPaymentInfo, isProcessed;

        @Override
        public int compareTo(Ride other) {
            // Rides compare by date; parse always sets date, so the null branch only matters for
            // rides built elsewhere.
            return date == null ? -1 : date.compareTo(other.date);
        }
    }

}
