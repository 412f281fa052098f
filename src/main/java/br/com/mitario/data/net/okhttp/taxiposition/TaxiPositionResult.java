/*
 * Holds the parsed reply of a taxi position update.
 */
package br.com.mitario.data.net.okhttp.taxiposition;

import java.net.HttpURLConnection;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.entity.TaxiPositionData;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;

public class TaxiPositionResult extends AbstractEndpointResult {

    public TaxiPositionData data;

    /**
     * data is filled only for HTTP 200 with a non-empty body. Any other status, or an empty body,
     * leaves it null.
     */
    @Override
    protected void parse(String body) {
        if (getStatusCode() == HttpURLConnection.HTTP_OK) {
            if (!StringUtils.isEmpty(body)) {
                data = ParserUtil.fromJson(body, TaxiPositionData.class);
            }
        }
    }
}
