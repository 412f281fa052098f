/*
 * Sends the driver API session requests: password login, new-device login by phone, session
 * validation and phone validation. Each method starts a request with prepare and adds headers and
 * parameters. It then sends the request with a fresh result object, which parses the reply before
 * the callback gets it.
 */
package br.com.mitario.endpoints.session;

import br.com.mitario.endpoint.DefaultEndpointResult;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.AbstractDriverAPIEndpoint;
import br.com.mitario.managers.SignUpManager;
import br.com.mitario.utils.Utils;

public class SessionEndpoint extends AbstractDriverAPIEndpoint {

    public void sessionDriver(String password, String token, EndpointCallback<SessionDriverResult> callback) {
        // Drops the X-ET header and identifies the device by its IMEI and its getIMEIMD5 value.
        prepare("/session/driver")
                .removeHeader("X-ET")
                .addParam("imei", Utils.getIMEI(mContext))
                .addParam("driver_device_id", Utils.getIMEIMD5(mContext))
                .addParam("password", password)
                .addParam("gcm_id", token)
                .post(new SessionDriverResult(), callback);
    }

    /**
     * When driver is trying to login using another phone
     *
     * @param sign
     * @param imei
     * @param callback
     */
    public void sessionDriverByPhone(final String sign, final String imei, EndpointCallback<SessionDriverResult> callback) {
        // The hash input is the fixed prefix, imei, "~", sign, "~" and the new-device login, so
        // imei "1", sign "2" and login "3" end it in "1~2~3". The same values go out as new_imei,
        // phone and password, so they must match what was hashed.
        StringBuilder sb = new StringBuilder();
        sb.append("ETDA-13.6.1.1366")
                .append(imei)
                .append("~")
                .append(sign)
                .append("~")
                .append(SignUpManager.getInstance().getLoginNewDevice());

        prepare("/session/driver-by-phone")
                .addParam("hash", Utils.toSHA256(sb.toString()))
                .addParam("phone", sign)
                .addParam("password", SignUpManager.getInstance().getLoginNewDevice())
                .addParam("new_imei", imei)
                .post(new SessionDriverResult(), callback);
    }

    public void sessionValidate(String sessionToken, String registrationToken, EndpointCallback<SessionValidateResult> callback) {
        // Validation is a GET that carries the session token as a header and sets info_bill to
        // "1".
        prepare("/session/validate")
                .addHeader("token", sessionToken)
                .addParam("imei", Utils.getIMEI(mContext))
                .addParam("info_bill", "1")
                .addParam("gcm_id", registrationToken)
                .get(new SessionValidateResult(), callback);
    }

    public void sessionValidatePhone(String phone, String oldImei, EndpointCallback<DefaultEndpointResult> callback) {
        prepare("/driver/validate-phone")
                .addParam("phone", phone)
                .addParam("imei", oldImei)
                .post(new DefaultEndpointResult(), callback);
    }

}
