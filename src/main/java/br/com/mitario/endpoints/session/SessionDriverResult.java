/*
 * Parses the driver login reply by status code. Status 200 yields session data, and 401, 402 and
 * 403 yield an error body. Any other status leaves both fields null. isSuccess then needs the base
 * success check plus a parsed session.
 */
package br.com.mitario.endpoints.session;

import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoint.FailureResponseException;
import br.com.mitario.endpoints.session.data.SessionData;
import br.com.mitario.endpoints.session.data.SessionErrorData;
import br.com.mitario.utils.ParserUtil;

import java.net.HttpURLConnection;

public class SessionDriverResult extends AbstractEndpointResult {

    public SessionData session;
    public SessionErrorData sessionError;

    @Override
    public void parse(String content) throws Exception {
        if (mStatusCode == HttpURLConnection.HTTP_OK) {
            session = ParserUtil.fromJson(content, SessionData.class);
            // A 200 reply with no areas counts as a failure, and session is already assigned when
            // this throws.
            if (session.areas == null || session.areas.isEmpty()) {
                throw new FailureResponseException("No area retrieved; content="+content);
            }
        } else if (mStatusCode == HttpURLConnection.HTTP_PAYMENT_REQUIRED
                || mStatusCode == HttpURLConnection.HTTP_FORBIDDEN
                || mStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            sessionError = ParserUtil.fromJson(content, SessionErrorData.class);
        }
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && session != null;
    }

}
