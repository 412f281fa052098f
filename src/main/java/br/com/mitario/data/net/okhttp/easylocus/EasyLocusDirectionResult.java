/*
 * Parses a directions response into EasyLocusDirectionData without checking the status code, and
 * wraps it in a Route.
 */
package br.com.mitario.data.net.okhttp.easylocus;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.EasyLocusDirectionData;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.Route;

public class EasyLocusDirectionResult extends AbstractEndpointResult {

    public Route route;

    @Override
    protected void parse(String responseBody) throws Exception {
        final EasyLocusDirectionData data = ParserUtil.fromJson(responseBody, EasyLocusDirectionData.class);
        this.route = new Route(data);
    }

    @Override
    public boolean isSuccess() {
        // route is set only when parse completes, so a parse that threw leaves isSuccess false.
        return super.isSuccess() && route != null;
    }
}
