/*
 * Driver API calls all follow one pattern: prepare(path) gives an EasyRequest, parameters are
 * added, and the HTTP verb method sends it with a result object to fill and the caller's callback.
 * The calls that pass null get no parsed result object.
 */
package br.com.mitario.endpoints.driver;

import br.com.mitario.AppState;
import br.com.mitario.endpoint.EasyRequest;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.AbstractDriverAPIEndpoint;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Availability;
import br.com.mitario.models.NewDriver;
import br.com.mitario.utils.StringUtils;
import br.com.mitario.utils.Utils;

import java.util.Map;

public class DriverEndpoint extends AbstractDriverAPIEndpoint {

    /**
     * newDriver.address must be non-null, since its city, state and country are read directly. The
     * SignUpResult keeps newDriver, so the callback gets it back together with the new id.
     */
    public void signUp(NewDriver newDriver, final EndpointCallback<SignUpResult> callback) {
        EasyRequest request = prepare("/driver");
        request.addParam("name", newDriver.name);
        request.addParam("phone", newDriver.phone);
        // The flag goes out as the string 1 or 0, not true or false.
        request.addParam("is_phone_verified", newDriver.phoneVerified ? "1" : "0");
        request.addParam("imei", newDriver.imei);
        request.addParam("driver_device_id", newDriver.deviceId);
        request.addParam("city", newDriver.address.city);
        request.addParam("state", newDriver.address.state);
        request.addParam("country", newDriver.address.country);
        request.addParam("language", newDriver.language);
        request.addParam("geohash", newDriver.geoHash);
        request.addParam("promo_code", newDriver.promoCode);
        request.addParam("email", newDriver.email);
        request.addParam("password", newDriver.password);
        request.addParam("working_city", newDriver.workingCity);
        request.addParam("area_code", newDriver.areaCode);

        // The bracketed key car[service] places the service type in the car group of the form.
        request.addParam("car[service]", newDriver.serviceType);

        // gcm_id is sent only when present; a null or empty id leaves the parameter out entirely.
        if (!StringUtils.isEmpty(newDriver.gcmId))
            request.addParam("gcm_id", newDriver.gcmId);

        request.post(new SignUpResult(newDriver), callback);
    }

    public void retrieveProperties(final EndpointCallback<DriverInfoResult> callback) {
        prepare("/driver/properties").get(new DriverInfoResult(), callback);
    }

    public void setBusyOrAvailable(Availability availability, EndpointCallback<BusyResult> callback) {
        prepare("/driver/busy/" + availability.getCode()).put(new BusyResult(availability), callback);
    }

    /**
     * driver_device_id carries the MD5 form of the IMEI, while imei carries the raw value.
     */
    public void recoverPassword(String email, EndpointCallback callback) {
        prepare("/driver/forgot")
                .addParam("email", email)
                .addParam("imei", Utils.getIMEI(mContext))
                .addParam("driver_device_id", Utils.getIMEIMD5(mContext))
                .post(null, callback);
    }

    public void transferCredit(long value, EndpointCallback callback) {
        prepare("/driver/transfer").addParam("value", value).post(null, callback);
    }

    /**
     * Needs a driver already held by DriverManager, since its id forms the path; a null driver
     * would throw here.
     */
    public void retrieveDriver(EndpointCallback<DriverInfoResult> callback) {
        prepare("/driver/" + DriverManager.getInstance().getDriver().id).get(new DriverInfoResult(), callback);
    }

    /**
     * area_code from AppState is added before the caller's fields, which then follow the map's
     * iteration order. The whole set goes out as a PATCH to the current driver's path.
     */
    public void patchDriver(Map<String, Object> fields ,EndpointCallback callback) {
        EasyRequest request = prepare("/driver/" + DriverManager.getInstance().getDriver().id);
        request.addParam("area_code" , AppState.getInstance().getAreaCode());
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            request.addParam(entry.getKey(), entry.getValue());
        }

        request.patch(null, callback);
    }
}
