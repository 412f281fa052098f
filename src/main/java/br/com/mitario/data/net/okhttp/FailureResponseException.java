/*
 * Unchecked exception recorded on a result when a request fails, with a message such as "Request
 * failed; statusCode=500".
 */
package br.com.mitario.data.net.okhttp;

import java.util.Locale;

public class FailureResponseException extends RuntimeException {

    public FailureResponseException(int statusCode) {
        super(String.format(Locale.US, "Request failed; statusCode=%d", statusCode));
    }

    public FailureResponseException(String message) {
        super(String.format(Locale.US, "Request failed; %s", message));
    }
}
