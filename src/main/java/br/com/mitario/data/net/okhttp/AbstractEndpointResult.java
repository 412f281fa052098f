/*
 * Base class for response holders that EasyRequest fills: it sets the status code first and then
 * passes the body to parse. An error from the status, from parsing or from the network marks the
 * result as failed.
 */
package br.com.mitario.data.net.okhttp;

import android.support.annotation.Nullable;

import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class AbstractEndpointResult {

    protected int mStatusCode;
    protected Throwable mError;

    private DateFormat mDateFormat;
    private DateFormat mDateTimeFormat;

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
        // Any 4xx or 5xx code, for example 404, records a FailureResponseException. A lower code
        // leaves any earlier error unchanged.
        if (statusCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
            setError(new FailureResponseException(statusCode));
        }
    }

    public Throwable getError() {
        return mError;
    }

    public void setError(Throwable error) {
        mError = error;
    }

    public boolean isSuccess() {
        // Success means only that no error was recorded; it does not mean a status code was
        // received.
        return mError == null;
    }

    protected DateFormat getDateFormat() {
        // Each format is built on first use and kept on this result instance, not shared between
        // results.
        if (mDateFormat == null) {
            mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
        return mDateFormat;
    }

    protected DateFormat getDateTimeFormat() {
        if (mDateTimeFormat == null) {
            mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
        return mDateTimeFormat;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s[success=%b, code=%d]", getClass().getSimpleName(),
                isSuccess(), getStatusCode());
    }

    protected abstract void parse(@Nullable String body) throws Exception;
}
