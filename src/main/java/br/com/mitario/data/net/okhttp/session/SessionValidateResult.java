/*
 * Parses a session validation response into SessionData only when the status is 200; any other
 * status leaves session null.
 */
package br.com.mitario.data.net.okhttp.session;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.SessionData;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;

public class SessionValidateResult extends AbstractEndpointResult {

    public SessionData session;

    @Override
    public void parse(String response) {

        if (getStatusCode() == 200) {
            session = ParserUtil.fromJson(response, SessionData.class);
        }

    }

}
