/*
 * Builds the driver session requests: password login, phone login, token validation and phone
 * validation. Each one calls prepare, adds its parameters, then calls get or post with a fresh
 * result object and the callback. The three login and validate calls report the same device state
 * (a rooted flag and two SafetyNet results) and pass along one parameter whose name the caller
 * chooses.
 */
package br.com.mitario.data.net.okhttp.session;

import br.com.mitario.core.extensions.StringUtils;
import br.com.mitario.data.net.okhttp.AbstractDriverAPIEndpoint;
import br.com.mitario.data.net.okhttp.DefaultEndpointResult;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.shared.Utils;

import io.fabric.sdk.android.services.common.CommonUtils;

import javax.inject.Inject;

public class SessionEndpoint extends AbstractDriverAPIEndpoint {

    @Inject
    public SessionEndpoint() {
    }

    /**
     * The migration value is sent under a parameter name chosen by the caller.
     */
    public void sessionDriver(String password, String gcmId, Boolean ctsProfileMatch, Boolean basicIntegrity, String migrationParam, String migrationValue, EndpointCallback<SessionDriverResult> callback) {
        // Sends the raw IMEI and its MD5 form as two separate device identifiers.
        prepare("/session/driver")
                .removeHeader("X-ET")
                .addParam("imei", Utils.getIMEI(mContext))
                .addParam("driver_device_id", Utils.getIMEIMD5(mContext))
                .addParam("password", password)
                .addParam("gcm_id", gcmId)
                .addParam("device_rooted", CommonUtils.isRooted(mContext) ? "1" : "0")
                .addParam("device_safetynet_cts_profile_match", Utils.wrapBoolean(ctsProfileMatch))
                .addParam("device_safetynet_basic_integrity", Utils.wrapBoolean(basicIntegrity))
                .addParam(migrationParam, migrationValue)

                .post(new SessionDriverResult(), callback);
    }

    /**
     * Here the imei comes from the caller rather than from the device, and it is sent as new_imei.
     */
    public void sessionDriverByPhone(String phone, String imei, String password, Boolean ctsProfileMatch, Boolean basicIntegrity, String migrationParam, String migrationValue, EndpointCallback<SessionDriverResult> callback) {
        // The hash input joins the fixed prefix, imei, phone and password in this order, with "~"
        // between imei, phone and password. Changing the order, a separator or the prefix changes
        // the sha256 value sent as hash.
        String endpoint = "ETDA-13.32.12.327" + imei + "~" + phone + "~" + password;

        prepare("/session/driver-by-phone")
                .addParam("hash", StringUtils.sha256Hash(endpoint))
                .addParam("phone", phone)
                .addParam("password", password)
                .addParam("new_imei", imei)
                .addParam("device_rooted", CommonUtils.isRooted(mContext) ? "1" : "0")
                .addParam("device_safetynet_cts_profile_match", Utils.wrapBoolean(ctsProfileMatch))
                .addParam("device_safetynet_basic_integrity", Utils.wrapBoolean(basicIntegrity))
                .addParam(migrationParam, migrationValue)

                .post(new SessionDriverResult(), callback);
    }

    public void sessionValidate(String token, String gcmId, Boolean ctsProfileMatch, Boolean basicIntegrity, String migrationParam, String migrationValue, EndpointCallback<SessionValidateResult> callback) {
        // The session token goes in a header and info_bill is always 1. This is the only call here
        // sent as a GET.
        prepare("/session/validate")
                .addHeader("token", token)
                .addParam("imei", Utils.getIMEI(mContext))
                .addParam("info_bill", "1")
                .addParam("gcm_id", gcmId)
                .addParam("device_rooted", CommonUtils.isRooted(mContext) ? "1" : "0")
                .addParam("device_safetynet_cts_profile_match", Utils.wrapBoolean(ctsProfileMatch))
                .addParam("device_safetynet_basic_integrity", Utils.wrapBoolean(basicIntegrity))
                .addParam(migrationParam, migrationValue)
                .get(new SessionValidateResult(), callback);
    }

    public void sessionValidatePhone(String phone, String imei, EndpointCallback<DefaultEndpointResult> callback) {
        // Sends only phone and imei and reads the reply with the generic DefaultEndpointResult.
        prepare("/driver/validate-phone")
                .addParam("phone", phone)
                .addParam("imei", imei)
                .post(new DefaultEndpointResult(), callback);
    }

}
