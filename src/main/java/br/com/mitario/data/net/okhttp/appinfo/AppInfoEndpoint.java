/*
 * Requests the sign-up field schema for one service and area code with a GET to /schema/.
 * SchemaResult turns the response into a single list with global fields first and local fields
 * after, and hands it to the given callback.
 */
package br.com.mitario.data.net.okhttp.appinfo;

import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;
import br.com.mitario.data.net.okhttp.EndpointCallback;

import javax.inject.Inject;

public class AppInfoEndpoint extends AbstractDriverAPIEndpoint {
    @Inject
    public AppInfoEndpoint() {
    }

    public void getLocalFields(EndpointCallback<SchemaResult> callback, String serviceName, String areaCode) {
        final String SIGN_UP_SCOPE = "sign_up";

        prepare("/schema/")
                .addParam("service", serviceName)
                .addParam("area_code", areaCode)
                .addParam("scope", SIGN_UP_SCOPE)
                .get(new SchemaResult(), callback);
    }
}
