/*
 * Parses a wallet statement into days of transactions with running balances. parse reads the
 * current balance and turns each typed statement entry into a Transaction, Ride or Recharge. It
 * groups these into Day objects in dayMap, keyed by the formatted date. Each day's transactions
 * are then sorted latest first. Post-processing chosen by period fills in balanceOnMonth for every
 * day and adds one marker day, just before the range, that holds the opening balance.
 */
package br.com.mitario.endpoints.ridewallet;

import br.com.mitario.AppState;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.models.PaymentMethod;
import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.ParserUtil;
import br.com.mitario.utils.StringUtils;
import br.com.mitario.utils.Utils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.HttpURLConnection;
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

    public float currentBalance;
    /**
     * Keys come from getDateFormat and are compared in reverse string order. Both balance walks
     * depend on this iteration order: the last-7-days walk treats the first entry as the latest
     * day.
     */
    public TreeMap<String, Day> dayMap = new TreeMap<>(Collections.<String>reverseOrder());
    public RideWalletEndpoint.TransactionHistoryPeriod period = RideWalletEndpoint.TransactionHistoryPeriod.LAST_7_DAYS;
    /**
     * Set only by the monthly constructor; month is 1-based, because postProcessForMonth subtracts
     * one for Calendar.
     */
    public int month, year;

    private static final String CREDIT_OPERATION_TYPE = "credit";
    private static final String DEBIT_OPERATION_TYPE = "debit";

    public RideWalletTransactionHistoryResult() {}

    public RideWalletTransactionHistoryResult(int month, int year) {
        period = RideWalletEndpoint.TransactionHistoryPeriod.MONTHLY;
        this.month = month;
        this.year = year;
    }

    @Override
    public void parse(String response) throws Exception {
		// Non-200 statuses and empty bodies leave currentBalance at 0 and dayMap empty.
		if (mStatusCode != HttpURLConnection.HTTP_OK || StringUtils.isEmpty(response)) {
            return;
        }
        JSONObject body = new JSONObject(response);

        // balance is required even when statement is absent; if it is missing, getDouble throws.
        currentBalance = (float) body.getDouble("balance");

        //The response doesn't always have a statement parameter/transactions, so we need to check before to avoid
        //any errors
        if (body.has("statement")) {
            JSONArray statement = body.getJSONArray("statement");
            for (int i = 0; i < statement.length(); i++) {
                JSONObject transactionObject = statement.getJSONObject(i);
                // Entries without a type are reported and skipped, so they add nothing to any day,
                // count or balance.
                if (StringUtils.isEmpty(transactionObject.optString("type"))) {
                    Crashes.ouch("No type given for transaction")
                            .withKey("statement", transactionObject)
                            .log();
                    continue;
                }

                Transaction transaction = createTransactionFrom(transactionObject);

                // Transactions whose dates format to the same key share one Day.
                String dateId = getDateFormat().format(transaction.date);

                Day day = dayMap.get(dateId);
                if (day == null) {
                    day = new Day();
                    // The day keeps the full date of the first transaction seen for it.
                    day.date = transaction.date;
                    dayMap.put(dateId, day);
                }

                if (transaction instanceof Ride) {
                    day.rideCount++;
                }

                day.transactions.add(transaction);
                // The value is signed because the Transaction constructor negates debits, so
                // balanceOnDay is the day's net change: a credit of 50 and a debit of 20 give 30.
                day.balanceOnDay += transaction.value;
            }

            for (Day day : dayMap.values()) {
                // This reverses compareTo, so each day lists its latest transaction first.
                Collections.sort(day.transactions, Collections.<Transaction>reverseOrder());
            }

            // Post-processing runs only when statement is present; without it, no marker day is
            // added and balanceOnMonth stays 0.
            if (period == RideWalletEndpoint.TransactionHistoryPeriod.MONTHLY) {
                postProcessForMonth(body);
            } else if (period == RideWalletEndpoint.TransactionHistoryPeriod.LAST_7_DAYS) {
                postProcessForLast7Days(body);
            }
        }
    }

    /**
     * Walks days in map order, giving each one the balance at its end and then subtracting its net
     * change. With a current balance of 100 and days netting 30 and then 20, the days get 100 and
     * 70, and 50 is left for the marker day.
     */
    private void postProcessForLast7Days(JSONObject body) throws Exception {
        Float balance = currentBalance;

        for (Day day : dayMap.values()) {
            day.balanceOnMonth = balance;
            balance -= day.balanceOnDay;
        }

        // The marker day is dated eight days before now and holds the balance from before all
        // listed days.
        Calendar itemDate = Calendar.getInstance();
        itemDate.add(Calendar.DAY_OF_MONTH, -8);

        Day genericDay = new Day();
        genericDay.date = itemDate.getTime();
        genericDay.balanceOnMonth = balance;

        String dateId = getDateFormat().format(genericDay.date);
        // put replaces any listed day whose key equals the marker's key.
        dayMap.put(dateId, genericDay);
    }

    /**
     * Adds a marker day, dated the last day of the previous month, that holds
     * total_balance_last_month. It then walks the days from last to first in map order. The first
     * day visited only seeds the running balance. Each later day adds its net change and stores
     * the sum as its balanceOnMonth. For example, if the seed is 100 and the next two days net 20
     * and 30, they get 120 and 150.
     */
    private void postProcessForMonth(JSONObject body) throws Exception {
        Day genericDay;
        Calendar itemDate;
        itemDate = Calendar.getInstance();
        // The day is set to 1 before the year and month, so a current day of 31 cannot overflow
        // when moving into a shorter month.
        itemDate.set(Calendar.DAY_OF_MONTH, 1);
        itemDate.set(Calendar.YEAR, year);
        itemDate.set(Calendar.MONTH, month - 1);
        // Subtracting the day of month moves to the last day of the previous month. For example,
        // with month 3, 1 March becomes the last day of February.
        itemDate.add(Calendar.DAY_OF_MONTH, -1 * itemDate.get(Calendar.DAY_OF_MONTH));
        genericDay = new Day();
        genericDay.date = itemDate.getTime();
        genericDay.balanceOnMonth = (float) body.getDouble("total_balance_last_month");
        String dateId = getDateFormat().format(genericDay.date);
        dayMap.put(dateId, genericDay);

        // null marks that the first day visited keeps its own balanceOnMonth instead of adding its
        // net change.
        Float balance = null;
        List<Day> days = new ArrayList<>(dayMap.values());
        for (int i = days.size() - 1; i >= 0; i--) {
            Day day = days.get(i);
            if (balance == null) {
                balance = day.balanceOnMonth;
            } else {
                balance = balance + day.balanceOnDay;
                day.balanceOnMonth = balance;
            }
        }
    }

    /**
     * Chooses the class by type: ride and recharge get their own subclasses, and any other type is
     * read as a plain billing entry.
     */
    private Transaction createTransactionFrom(JSONObject transactionObject) throws java.text.ParseException {
        Transaction transaction;
        switch (transactionObject.optString("type")) {
            case "ride":
                // The entry is turned back into a string so that ParserUtil can map it onto the
                // data class.
                RideStatementData rideData = ParserUtil.fromJson(transactionObject.toString(), RideStatementData.class);
                transaction = new Ride(rideData, transactionObject);
                break;

            case "recharge":
                RechargeStatementData rechargeData = ParserUtil.fromJson(transactionObject.toString(), RechargeStatementData.class);
                transaction = new Recharge(rechargeData, transactionObject);
                break;

            default:
                BillingStatementData billingData = ParserUtil.fromJson(transactionObject.toString(), BillingStatementData.class);
                transaction = new Transaction(billingData, transactionObject);
            }
        return transaction;
    }

    /**
     * Ordered by date, so an ascending sort is chronological; a transaction whose own date is null
     * sorts first.
     */
    static public class Transaction implements Serializable, Comparable<Transaction> {
        public Date date;
        public float value;
        public String description;
        public String operationType;
        public String type;
        public String transactionId;

        public Transaction(BillingStatementData data, JSONObject object) throws java.text.ParseException {
            this.value = getValueForOperation(data);
            this.description = data.description;
            // operation_type is required; when it is null, toLowerCase throws.
            this.operationType = data.operationType.toLowerCase();
            this.type = data.type;
            this.transactionId = data.transactionId;

            // created_at must match this pattern, otherwise ParseException propagates out of
            // parse.
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            date = isoFormat.parse(data.createdDate);
        }
        
        private float getValueForOperation(BillingStatementData data) {
            // Only the exact string debit is negated: a value of 10 becomes -10, and every other
            // operation type keeps it positive.
            boolean isDebit = DEBIT_OPERATION_TYPE.equals(data.operationType);
            return isDebit ? -data.value : data.value;
        }

        @Override
        public int compareTo(Transaction another) {
            return date == null ? -1 : date.compareTo(another.date);
        }
    }

    /**
     * Adds ride details. The description is replaced by the payment method description, and
     * customer is read from the raw JSON object.
     */
    public class Ride extends Transaction {

        public String id;
        public String pickupAddress;
        public String destinationAddress;
        public String reference;
        public String customer;

        public Ride(RideStatementData data, JSONObject object) throws java.text.ParseException {
            super(data, object);

            id = data.rideId;
            pickupAddress = data.origin;
            destinationAddress = data.destination;
            reference = null;
            description = describeRideFrom(data);
            customer = describeCustomerFrom(object);
        }

        private String describeRideFrom(RideStatementData data) {
            String paymentType = data.paymentType;

            // An empty payment type shows as a dash, without looking up the area's payment
            // methods.
            if (StringUtils.isEmpty(paymentType)) {
                return "-";
            }

            return Utils.getPaymentDescriptionFromId(
                    AppState.getInstance().getArea().paymentMethods, PaymentMethod.convertToPaymentId(paymentType));
        }

        private String describeCustomerFrom(JSONObject object) {
            JSONObject customer = object.optJSONObject("customer");
            // A missing customer object or name yields an empty string.
            return (customer != null ? customer.optString("name", "") : "");
        }
    }

    /**
     * Adds the credit code of a recharge entry, copied from its data.
     */
    public class Recharge extends Transaction {

        public String transactionCode;
        public String creditCode;

        public Recharge(RechargeStatementData data, JSONObject object) throws java.text.ParseException {
            super(data, object);

            this.creditCode = data.code;
        }
    }

    /**
     * Groups one date's transactions: balanceOnDay is their signed sum, and balanceOnMonth is the
     * balance set by post-processing.
     */
    public class Day {
        public Date date;
        public float balanceOnMonth;
        public float balanceOnDay;
        public int rideCount;
        public List<Transaction> transactions = new ArrayList<>();
    }

    public class RideStatementData extends BillingStatementData {

        @SerializedName("payment_type")
        public String paymentType;

        @SerializedName("ride_id")
        public String rideId;

        @SerializedName("ride_origin")
        public String origin;

        @SerializedName("ride_destination")
        public String destination;

        @SerializedName("customer.name")
        public String customerName;
    }

    public class RechargeStatementData extends BillingStatementData {

        @SerializedName("code")
        public String code = "0000";
    }

    /**
     * Gson mapping target for any statement entry; RideStatementData and RechargeStatementData
     * extend it with type-specific fields.
     */
    public class BillingStatementData {

        @SerializedName("transaction_id")
        public String transactionId = "";

        @SerializedName("created_at")
        public String createdDate;

        @SerializedName("operation_type")
        public String operationType;

        @SerializedName("type")
        public String type;

        @SerializedName("value")
        public float value = 0f;

        @SerializedName("description")
        public String description = "-";
    }
}
