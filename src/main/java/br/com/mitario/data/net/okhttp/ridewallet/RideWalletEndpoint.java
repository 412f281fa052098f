/*
 * Builds the driver API's ride wallet requests, each pairing a path and parameters with the result
 * class that parses its reply. It covers details, credit code validation and redemption,
 * transaction history for the last seven days or for a month, balance retrieval and withdrawal on
 * one driver path, and the wallet statement history.
 */
package br.com.mitario.data.net.okhttp.ridewallet;

import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;
import br.com.mitario.data.net.okhttp.EndpointCallback;

public class RideWalletEndpoint extends AbstractDriverAPIEndpoint {


    public enum TransactionHistoryPeriod {
        LAST_7_DAYS,
        MONTHLY
    }

    public void fetchDetails(EndpointCallback<RideWalletDetailsResult> callback) {
        prepare("/ride-wallet/details").get(new RideWalletDetailsResult(), callback);
    }

    public void validateCredit(String code, EndpointCallback<RideWalletCreditValidationResult> callback) {
        // Validation only reads the code with a GET, while insertCredit redeems the same code with
        // a POST.
        prepare("/ride-wallet/validate").addParam("code", code).get(new RideWalletCreditValidationResult(), callback);
    }

    public void insertCredit(String code, EndpointCallback<RideWalletCreditInsertionResult> callback) {
        prepare("/ride-wallet/redeem").addParam("code", code).post(new RideWalletCreditInsertionResult(), callback);
    }

    public void fetchDailyTransactions(EndpointCallback<RideWalletTransactionHistoryResult> callback) {
        // The period is fixed to "last_seven_days", and no month or year is sent.
        prepare("/ride-wallet/transactions").addParam("period_type",
                "last_seven_days")
                .get(new RideWalletTransactionHistoryResult(), callback);
    }

    public void fetchMonthlyTransactions(int month, int year, EndpointCallback<RideWalletTransactionHistoryResult> callback) {
        // The result object receives the same month and year that are sent as parameters.
        RideWalletTransactionHistoryResult rideWalletTransactionHistoryResult = new RideWalletTransactionHistoryResult(month, year);
        prepare("/ride-wallet/transactions")
                .addParam("month", month)
                .addParam("year", year)
                .get(rideWalletTransactionHistoryResult, callback);
    }

    public void retrieveBalance(String driverId, EndpointCallback<RideWalletBalanceResult> callback) {
        // Reading and withdrawing share this path: GET returns the balance, POST with a value
        // withdraws, and both replies are parsed by RideWalletBalanceResult.
        prepare("/driver/withdraw/" + driverId)
                .get(new RideWalletBalanceResult(), callback);
    }

    public void withdraw(String driverId, double value, EndpointCallback<RideWalletBalanceResult> callback) {
        prepare("/driver/withdraw/" + driverId)
                .addParam("value", value)
                .post(new RideWalletBalanceResult(), callback);
    }

    public void fetchDriverWalletStatementHistory(EndpointCallback<RideWalletEarningsResult> callback) {
        prepare("/driver/driver-wallet-statement-history")
                .get(new RideWalletEarningsResult(), callback);
    }


}
