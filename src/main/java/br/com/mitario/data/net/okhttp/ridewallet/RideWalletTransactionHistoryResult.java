/*
 * Turns a ride wallet statement response into per-day groups of transactions with running
 * balances. parse reads the balance and the statement array and builds a Transaction, Ride or
 * Recharge for each entry according to its type. It files each one under a Day in dayMap, keyed by
 * its formatted date, with keys in descending string order. After sorting each day's transactions
 * newest first, it fills in each Day's balanceOnMonth and adds one extra Day for the starting
 * balance, using the seven-day or the monthly rule according to period. Nothing here clears
 * dayMap, so a second parse on the same instance adds its entries on top of the first.
 */
package br.com.mitario.data.net.okhttp.ridewallet;

import br.com.mitario.application.AppState;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.entity.converters.PaymentMethodConverter;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.shared.Utils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RideWalletTransactionHistoryResult extends AbstractEndpointResult {

    /**
     * Only this exact lowercase value turns a transaction's amount negative in
     * getValueForOperation.
     */
    private static final String DEBIT_OPERATION_TYPE = "debit";

    /**
     * Chooses the balance post-processing in parse: the no-arg constructor keeps LAST_7_DAYS and
     * the month/year constructor switches to MONTHLY.
     */
    public RideWalletEndpoint.TransactionHistoryPeriod period = RideWalletEndpoint.TransactionHistoryPeriod.LAST_7_DAYS;
    public int year;
    /**
     * Month is 1-based, with 1 for January, because postProcessForMonth subtracts one before
     * handing it to Calendar.
     */
    public int month;
    public float currentBalance;
    /**
     * Keyed by getDateFormat output and kept in reverse string order, so iteration runs from the
     * greatest key down. Both post-processing steps walk the days in this order.
     */
    public TreeMap<String, Day> dayMap = new TreeMap<>(Collections.reverseOrder());

    /**
     * Used by Ride to turn a payment type string into the id that is looked up among the area's
     * payment methods.
     */
    private PaymentMethodConverter mPaymentMethodConverter = new PaymentMethodConverter();

    public RideWalletTransactionHistoryResult() {}

    public RideWalletTransactionHistoryResult(int month, int year) {
        this.period = RideWalletEndpoint.TransactionHistoryPeriod.MONTHLY;
        this.month = month;
        this.year = year;
    }

    @Override
    public void parse(String response) throws Exception {
        // Any other status, or an empty body, leaves the result untouched. A body without
        // "balance" makes getDouble throw a JSONException out of parse.
        if (mStatusCode == 200 && !StringUtils.isEmpty(response)) {
            JSONObject data = new JSONObject(response);
            currentBalance = (float) data.getDouble("balance");

            // Without a statement array no days are built and no starting-balance day is added.
            if (!data.has("statement"))
                return;

            JSONArray transactionsArray = data.getJSONArray("statement");
            for (int i=0; i<transactionsArray.length(); i++) {
                JSONObject entry = transactionsArray.getJSONObject(i);
                // Entries without a type are reported through Crashes and skipped, so they count
                // toward neither rides nor balances.
                if (StringUtils.isEmpty(entry.optString("type"))) {
                    Crashes
                        .ouch("No type given for transaction")
                        .withKey("statement", entry)
                        .log();

                    continue;
                }

                Transaction t = createTransactionFrom(entry);
                // Transactions whose dates format to the same key share one Day, and the first one
                // seen sets that Day's date.
                String dateKey = getDateFormat().format(t.date);
                Day day = dayMap.get(dateKey);
                if (day == null) {
                    day = new Day();
                    day.date = t.date;
                    dayMap.put(dateKey, day);
                }
                if (t instanceof Ride) {
                    day.rideCount++;
                }
                day.transactions.add(t);
                // balanceOnDay is the signed net for the day, because debits were already negated
                // in Transaction: a +30 recharge and a 12 debit ride give 18.
                day.balanceOnDay += t.value;
            }

            // Sort transactions on day
            for (Day day : dayMap.values()) {
                // Transaction compares by date, so the reversed order puts the latest transaction
                // of each day first.
                Collections.sort(day.transactions, Collections.reverseOrder());
            }

            // Calculate the running balance of each day
            // and add an extra day for the starting balance
            if (period == RideWalletEndpoint.TransactionHistoryPeriod.MONTHLY) {
                postProcessForMonth(data);
            } else if (period == RideWalletEndpoint.TransactionHistoryPeriod.LAST_7_DAYS) {
                postProcessForLast7Days();
            }
        }
    }

    private void postProcessForLast7Days() {
        // Walks the days in map order starting from the current balance. Each Day gets the balance
        // after its own transactions, then its net is taken off to get the balance before it. With
        // a balance of 100, a first day netting +20 and a next day netting -5, the two days get
        // 100 and 80, and the start day gets 85.
        float lastBalance = currentBalance;
        for (Day day : dayMap.values()) {
            day.balanceOnMonth = lastBalance;
            lastBalance -= day.balanceOnDay;
        }

        // Add a day 8 days before today holding the starting balance
        Calendar cal = Calendar.getInstance();
        // The start day is dated eight days before now and keeps the current time of day. Its
        // balanceOnDay stays 0, so it only carries the opening balance.
        cal.add(Calendar.DATE, -8);
        Day day = new Day();
        day.date = cal.getTime();
        day.balanceOnMonth = lastBalance;
        String key = getDateFormat().format(day.date);
        dayMap.put(key, day);
    }

    private void postProcessForMonth(JSONObject data) throws Exception {
        // The calendar starts from the current time, so the start day keeps the current hour and
        // minutes.
        Calendar cal = Calendar.getInstance();
        // Start from the 1st so a short target month cannot roll over into the next one.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month-1);
        // Stepping back by the day of the month lands on the last day of the previous month. Here
        // the day is the 1st, so one day back is the day before the 1st.
        cal.add(Calendar.DATE, -cal.get(Calendar.DAY_OF_MONTH));
        Day day = new Day();
        day.date = cal.getTime();
        // The previous month's closing balance from the server becomes the start day's balance. If
        // the field is missing, getDouble throws out of parse.
        day.balanceOnMonth = (float) data.getDouble("total_balance_last_month");
        String key = getDateFormat().format(day.date);
        dayMap.put(key, day);

        // Iterates from the end of the list, where the start day sits when its key sorts lowest.
        // The first Day visited only seeds the running total and keeps its own balance, and each
        // earlier Day adds its net and stores the result. Starting from 50, days netting +10 and
        // then -5 get 60 and 55.
        List<Day> days = new ArrayList<>(dayMap.values());
        Float avgBalance = null;
        for (int i=days.size()-1; i>=0; --i) {
            day = days.get(i);
            if (avgBalance == null) {
                avgBalance = day.balanceOnMonth;
            } else {
                avgBalance += day.balanceOnDay;
                day.balanceOnMonth = avgBalance;
            }
        }
    }

    private Transaction createTransactionFrom(JSONObject entry) throws ParseException {

        // ride and recharge get their own subclasses. Every other type, listed or not, falls
        // through to default and becomes a plain Transaction. Each entry is turned back into JSON
        // text so that ParserUtil can map it onto the matching data class.
        switch (entry.optString("type")) {
            case "ride":
                RideStatementData rideData = ParserUtil.fromJson(entry.toString(), RideStatementData.class);
                return new Ride(rideData, entry);

            case "recharge":
                RechargeStatementData rechargeData = ParserUtil.fromJson(entry.toString(), RechargeStatementData.class);
                return new Recharge(rechargeData, entry);

            case "credit":
            case "add_credit":
            case "adjustment":
            case "transfer":
            case "initial_credit":
            default:
                BillingStatementData billingData = ParserUtil.fromJson(entry.toString(), BillingStatementData.class);
                return new Transaction(billingData, entry);
        }
    }

    /**
     * parse orders instances by date through compareTo. The class is static and keeps no outer
     * instance, unlike its subclasses.
     */
    static public class Transaction implements Serializable, Comparable<Transaction> {

        public float value;
        public String description;
        public String type;
        public String operationType;
        public String transactionId;
        public Date date;

        public Transaction(BillingStatementData entry, JSONObject entryJson) throws ParseException {
            this.value = getValueForOperation(entry);
            this.description = entry.description;
            // operation_type must be present, because it is lowercased here.
            this.operationType = entry.operationType.toLowerCase();
            this.type = entry.type;
            this.transactionId = entry.transactionId;

            // created_at must match this pattern, read with the US locale. A mismatch throws
            // ParseException, which aborts the whole parse.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            this.date = fmt.parse(entry.createdDate);
        }

        private float getValueForOperation(BillingStatementData entry) {
            if (DEBIT_OPERATION_TYPE.equals(entry.operationType))
                return -entry.value;

            return entry.value;
        }

        @Override
        public int compareTo(Transaction other) {
            return date == null ? -1 : date.compareTo(other.date);
        }
    }

    /**
     * Inner rather than static because describeRideFrom uses the outer instance's
     * mPaymentMethodConverter.
     */
    public class Ride extends Transaction {

        public String id;
        public String pickupAddress;
        public String destinationAddress;
        public String reference;
        public String customer;

        public Ride(RideStatementData entry, JSONObject entryJson) throws ParseException {
            super(entry, entryJson);
            this.id = entry.rideId;
            this.pickupAddress = entry.origin;
            this.destinationAddress = entry.destination;
            this.reference = null;
            // Replaces the description set by the Transaction constructor with the payment
            // method's name.
            this.description = describeRideFrom(entry);
            this.customer = describeCustomerFrom(entryJson);
        }

        private String describeRideFrom(RideStatementData entry) {
            String paymentName = entry.paymentType;
            if (StringUtils.isEmpty(paymentName)) {
                return "-";
            }

            // Looks up the converted payment id among the payment methods of the current area held
            // by AppState.
            return Utils.getPaymentDescriptionFromId(
                    AppState.getInstance().getArea().getPaymentMethods(),
                    mPaymentMethodConverter.convert(paymentName));
        }

        private String describeCustomerFrom(JSONObject entryJson) {
            // Reads the customer's name from the raw JSON; a missing customer object or name gives
            // an empty string.
            JSONObject customerJson = entryJson.optJSONObject("customer");
            if (customerJson == null) {
                return "";
            }

            return customerJson.optString("name", "");
        }
    }

    public class Recharge extends Transaction {

        public String creditCode;

        public Recharge(RechargeStatementData entry, JSONObject entryJson) throws ParseException {
            super(entry, entryJson);
            this.creditCode = entry.code;
        }
    }

    /**
     * balanceOnDay is the net of the day's transactions, and balanceOnMonth is the running balance
     * filled in after parsing. rideCount counts only Ride entries.
     */
    public class Day {

        public Date date;
        public int rideCount;
        public float balanceOnMonth;
        public float balanceOnDay;
        public List<Transaction> transactions = new ArrayList<>();
    }

    /**
     * Gson binds each statement entry to these fields through their serialized names.
     */
    public class BillingStatementData {

        @SerializedName("transaction_id")
        public String transactionId = "";

        @SerializedName("value")
        public float value = 0;

        @SerializedName("description")
        public String description = "-";

        @SerializedName("operation_type")
        public String operationType;

        @SerializedName("type")
        public String type;

        @SerializedName("created_at")
        public String createdDate;
    }

    public class RechargeStatementData extends BillingStatementData {

        @SerializedName("code")
        public String code = "0000";
    }

    public class RideStatementData extends BillingStatementData {
        @SerializedName("ride_id")
        public String rideId;

        @SerializedName("ride_origin")
        public String origin;

        @SerializedName("ride_destination")
        public String destination;

        @SerializedName("payment_type")
        public String paymentType;

        @SerializedName("customer.name")
        public String customerName;
    }
}
