/*
 * Parses a session validation reply into session data only on status 200, and otherwise session
 * stays null. Unlike the driver login result, it requires no areas and keeps the base success
 * check.
 */
package br.com.mitario.endpoints.session;

import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoints.session.data.SessionData;
import br.com.mitario.utils.ParserUtil;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class SessionValidateResult extends AbstractEndpointResult {

    public SessionData session;

    @Override
    public void parse(String content) throws JSONException {
        if (getStatusCode() == HttpURLConnection.HTTP_OK) {
            session = ParserUtil.fromJson(content, SessionData.class);
        }
    }

}
