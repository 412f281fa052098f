/*
 * Turns the body of a position reply into a TaxiPositionData through ParserUtil.
 */
package br.com.mitario.endpoints.taxiposition;

import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoints.taxiposition.data.TaxiPositionData;
import br.com.mitario.utils.ParserUtil;
import br.com.mitario.utils.StringUtils;

public class TaxiPositionResult extends AbstractEndpointResult {

    public TaxiPositionData data;

    @Override
    protected void parse(String json) {
        // Only a 200 reply with a non-empty body is parsed. Otherwise data stays null, so readers
        // must check it.
        if (getStatusCode() == 200 && !StringUtils.isEmpty(json)) {
            data = ParserUtil.fromJson(json, TaxiPositionData.class);
        }
    }

}
