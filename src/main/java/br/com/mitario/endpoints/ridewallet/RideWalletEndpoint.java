/*
 * Builds the driver API requests for the ride wallet. Each method prepares a path, adds its
 * parameters and sends a GET or POST, passing a fresh result object of the matching type together
 * with the callback. Balance retrieval and withdrawal share one path and differ only by HTTP
 * method and the value parameter. The two transaction history calls also share one path; they
 * differ in their parameters and in the period that their result object carries.
 */
package br.com.mitario.endpoints.ridewallet;

import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.AbstractDriverAPIEndpoint;

public class RideWalletEndpoint extends AbstractDriverAPIEndpoint {

    public void fetchDetails(EndpointCallback<RideWalletDetailsResult> callback) {
        prepare("/ride-wallet/details").get(new RideWalletDetailsResult(), callback);
    }

    public void validateCredit(final String code, EndpointCallback<RideWalletCreditValidationResult> callback) {
        prepare("/ride-wallet/validate").addParam("code", code).get(new RideWalletCreditValidationResult(), callback);
    }

    public void insertCredit (final String code, EndpointCallback<RideWalletCreditInsertionResult> callback) {
        prepare("/ride-wallet/redeem").addParam("code", code).post(new RideWalletCreditInsertionResult(), callback);
    }

    public void fetchDailyTransactions(EndpointCallback<RideWalletTransactionHistoryResult> callback) {
        // The no-argument result keeps the LAST_7_DAYS period, which matches the last_seven_days
        // parameter sent here.
        prepare("/ride-wallet/transactions")
            .addParam("period_type", "last_seven_days")
            .get(new RideWalletTransactionHistoryResult(), callback);
    }

    public void retrieveBalance(String driverId, EndpointCallback<RideWalletBalanceResult> callback) {
        prepare("/driver/withdraw/" + driverId)
            .get(new RideWalletBalanceResult(), callback);
    }

    public void withdraw(String driverId, long value, EndpointCallback<RideWalletBalanceResult> callback) {
        prepare("/driver/withdraw/" + driverId)
            .addParam("value", value)
            .post(new RideWalletBalanceResult(), callback);
    }

    public void fetchDriverWalletStatementHistory(EndpointCallback<RideWalletEarningsResult> callback) {
        prepare("/driver/driver-wallet-statement-history")
                .get(new RideWalletEarningsResult(), callback);
    }

    public void fetchMonthlyTransactions(int month, int year, EndpointCallback<RideWalletTransactionHistoryResult> callback) {
        // This constructor sets the period to MONTHLY, so parse takes the monthly path; the same
        // month and year go out as request parameters.
        RideWalletTransactionHistoryResult result = new RideWalletTransactionHistoryResult(month, year);
        prepare("/ride-wallet/transactions")
            .addParam("month", month)
            .addParam("year", year)
            .get(result, callback);
    }

    /**
     * Chooses which post-processing RideWalletTransactionHistoryResult applies to its days.
     */
    public enum TransactionHistoryPeriod {
        LAST_7_DAYS,
        MONTHLY,
    }
}
