/*
 * Parses a driver login response. A 200 yields SessionData, which must list at least one area,
 * while 401, 402 and 403 yield SessionErrorData.
 */
package br.com.mitario.data.net.okhttp.session;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.SessionData;
import br.com.mitario.data.entity.SessionErrorData;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.data.net.okhttp.FailureResponseException;

public class SessionDriverResult extends AbstractEndpointResult {

    public SessionData session;
    public SessionErrorData sessionError;

    @Override
    public void parse(String response) throws Exception {

        if (mStatusCode == 200) {
            session = ParserUtil.fromJson(response, SessionData.class);

            // A 200 with no areas is treated as a failure, and the raw body goes into the
            // exception message.
            if(session.getAreas().isEmpty()) {
                throw new FailureResponseException("No area retrieved; content=" + response);
            }

        } else if (mStatusCode == 402 || mStatusCode == 403 || mStatusCode == 401) {
            sessionError = ParserUtil.fromJson(response, SessionErrorData.class);
        }
    }

    @Override
    public boolean isSuccess() {
        // Also requires a parsed session, so an error-status response that passes the base check
        // still fails here.
        return super.isSuccess() && session != null;
    }

}
