/*
 * Driver-API calls for the signed-in driver. Each method builds a request from prepare(path), adds
 * query or body parameters, and sends it with one HTTP verb. When a result object is passed, its
 * parse method turns the response into fields for the callback. Calls whose path carries the
 * driver id read it from the DriverManager singleton, so a driver must already be loaded there.
 * patchDriver and putHomeAddress share one pattern: they add area_code from AppState first and
 * then copy every entry of the caller's map.
 */
package br.com.mitario.data.net.okhttp.driver;

import android.support.annotation.NonNull;

import br.com.mitario.application.AppState;
import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;
import br.com.mitario.data.net.okhttp.EasyRequest;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.domain.Availability;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.shared.Utils;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class DriverEndpointImpl extends AbstractDriverAPIEndpoint implements DriverEndpoint {

    @Override
    public void retrieveProperties(final EndpointCallback<DriverInfoResult> callback) {
        final EasyRequest request = prepare("/driver/properties");

        request.get(new DriverInfoResult(), callback);
    }

    @Override
    public void setBusyOrAvailable(@NonNull final Availability nextStatus, final EndpointCallback<BusyResult> callback) {
        // The path ends in the code of the requested Availability. BusyResult keeps that status so
        // the callback sees what was asked for, even on a 406 where only rideId is parsed.
        final EasyRequest request = prepare("/driver/busy/" + nextStatus.getCode());

        request.put(new BusyResult(nextStatus), callback);
    }

    @Override
    public void recoverPassword(final String mail, final EndpointCallback callback) {
        // Besides the e-mail, the request carries the device IMEI and an MD5 form of it as
        // driver_device_id, both read through mContext.
        final EasyRequest request = prepare("/driver/forgot")
                .addParam("email", mail)
                .addParam("imei", Utils.getIMEI(mContext))
                .addParam("driver_device_id", Utils.getIMEIMD5(mContext));

        // No result object is passed, so the callback gets no parsed fields from this call.
        request.post(null, callback);
    }

    @Override
    public void transferCredit(final long value, final EndpointCallback callback) {
        final EasyRequest request = prepare("/driver/transfer").addParam("value", value);

        request.post(null, callback);
    }

    @Override
    public void retrieveDriver(final EndpointCallback<DriverInfoResult> callback) {
        // getDriver() must return a driver here; a null driver makes the .id access throw
        // NullPointerException before any request is built.
        final String driverId = DriverManager.getInstance().getDriver().id;
        final EasyRequest request = prepare("/driver/" + driverId);

        request.get(new DriverInfoResult(), callback);
    }

    @Override
    public void patchDriver(@NotNull final Map<String, ?> params, @NotNull final EndpointCallback<?> callback) {
        final String driverId = DriverManager.getInstance().getDriver().id;
        final EasyRequest request = prepare("/driver/" + driverId);
        // area_code is added before the caller's entries, so it is present even when params is
        // empty.
        request.addParam("area_code", AppState.getInstance().getAreaCode());

        for (final Map.Entry<String, ?> entry : params.entrySet()) {
            request.addParam(entry.getKey(), entry.getValue());
        }
        request.patch(null, callback);
    }

    @Override
    public void getMessages(final EndpointCallback<MessageResult> callback) {
        final String driverId = DriverManager.getInstance().getDriver().id;
        final EasyRequest request = prepare("/driver/" + driverId + "/campaign");

        request.get(new MessageResult(), callback);
    }

    @Override
    public void putHomeAddress(@NotNull Map<String, ?> params, @NotNull EndpointCallback<?> callback) {
        final EasyRequest request = prepare("/driver/home-address");
        request.addParam("area_code", AppState.getInstance().getAreaCode());

        for (final Map.Entry<String, ?> entry : params.entrySet()) {
            request.addParam(entry.getKey(), entry.getValue());
        }
        request.put(null, callback);
    }
}
