package br.com.mitario.endpoints.jobhistory;

import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.AbstractDriverAPIEndpoint;

public class JobHistoryEndpoint extends AbstractDriverAPIEndpoint {

    /**
     * Fetches job history for the last seven days.
     */
    public void fetchJobHistoryForLastDays(EndpointCallback<JobHistoryResult> callback) {
        // All three fetches share one path and differ only in their period parameters.
        prepare("/ride/rideshistory")
                .addParam("period_type", "last_seven_days")
                .get(new JobHistoryResult(), callback);
    }

    /**
     * Fetches job history for the last week.
     */
    public void fetchJobHistoryForClosedWeek(EndpointCallback<JobHistoryResult> callback) {
        prepare("/ride/rideshistory")
                .addParam("period_type", "last_week")
                .get(new JobHistoryResult(), callback);
    }

    /**
     * Fetches job history for the specified month and year.
     *
     * @param month is sent as a two-digit number
     */
    public void fetchJobHistoryForMonth(int month, int year, EndpointCallback<JobHistoryResult> callback) {
        prepare("/ride/rideshistory")
                .addParam("month", String.format("%02d", month))
                .addParam("year", year)
                .get(new JobHistoryResult(), callback);
    }

    /**
     * Used by JobHistoryResult.Day to filter rides and pick totals; never sent to the server.
     */
    public enum JobHistoryPaymentType {
        ALL, CASHLESS, CASH
    }
}
