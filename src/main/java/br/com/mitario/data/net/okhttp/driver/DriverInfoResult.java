/*
 * Reads the driver returned by the driver API. On status 200 the body goes through the Gson helper
 * into DriverData, which is then converted to the domain Driver. Any other status leaves driver
 * null.
 */
package br.com.mitario.data.net.okhttp.driver;

import android.support.annotation.Nullable;

import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.DriverData;
import br.com.mitario.data.entity.converters.DriverDataConverter;
import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.Driver;

public class DriverInfoResult extends AbstractEndpointResult {

    public Driver driver;

    @Override
    protected void parse(@Nullable final String responseString) throws Exception {
        if (getStatusCode() == 200) {
            final DriverData data = ParserUtil.fromJson(responseString, DriverData.class);

            this.driver = new DriverDataConverter().convert(data);
        }
    }

    @Override
    public boolean isSuccess() {
        // Success also needs a non-null driver, so a 200 whose body yields no driver still counts
        // as failure.
        return super.isSuccess() && driver != null;
    }
}
