package br.com.mitario.data.net.okhttp.jobhistory;

import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;
import br.com.mitario.data.net.okhttp.EasyRequest;
import br.com.mitario.data.net.okhttp.EndpointCallback;

/**
 * Three GET calls to /ride/rideshistory that differ only in their query. Two pass a fixed
 * period_type, and the third passes a month and a year. The nested enum is the filter that
 * JobHistoryResult.Day uses to pick cash, cashless or all rides.
 */
public class JobHistoryEndpoint extends AbstractDriverAPIEndpoint {

    public void fetchJobHistoryForLastDays(final EndpointCallback<JobHistoryResult> callback) {
        final EasyRequest request = prepare("/ride/rideshistory").addParam("period_type", "last_seven_days");

        request.get(new JobHistoryResult(), callback);
    }

    public void fetchJobHistoryForClosedWeek(final EndpointCallback<JobHistoryResult> callback) {
        final EasyRequest request = prepare("/ride/rideshistory").addParam("period_type", "last_week");

        request.get(new JobHistoryResult(), callback);
    }

    public void fetchJobHistoryForMonth(final int month, final int year, final EndpointCallback<JobHistoryResult> callback) {
        final EasyRequest request = prepare("/ride/rideshistory")
                .addParam("month", String.format("%02d", month))
                .addParam("year", year);

        request.get(new JobHistoryResult(), callback);
    }

    public enum JobHistoryPaymentType {
        ALL, CASHLESS, CASH
    }
}
