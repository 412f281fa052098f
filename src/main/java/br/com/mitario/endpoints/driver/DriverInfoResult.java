/*
 * Parses the driver body of a 200 response with Gson into DriverData, then converts it to the
 * Driver model; any other status leaves driver null.
 */
package br.com.mitario.endpoints.driver;

import android.support.annotation.Nullable;

import br.com.mitario.converters.DriverDataToDriverConverter;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.data.entity.DriverData;
import br.com.mitario.models.Driver;
import br.com.mitario.utils.ParserUtil;

public class DriverInfoResult extends AbstractEndpointResult {
    /**
     * Null unless the status was 200.
     */
    public Driver driver;

    @Override
    protected void parse(@Nullable String response) throws Exception {
        if (getStatusCode() == 200) {
            DriverData driverData = ParserUtil.fromJson(response, DriverData.class);
            driver = new DriverDataToDriverConverter().convert(driverData);
        }
    }
}
