/*
 * Reads the sign-up reply: on 200 it records whether the body was empty and, if not, takes the new
 * driver's id, logging a crash report when that id is missing.
 */
package br.com.mitario.endpoints.driver;

import android.support.annotation.Nullable;

import br.com.mitario.data.net.okhttp.AbstractEndpointResult;
import br.com.mitario.domain.NewDriver;
import br.com.mitario.utils.Crashes;
import br.com.mitario.core.utils.StringUtils;

import org.json.JSONObject;

public class SignUpResult extends AbstractEndpointResult {
    public boolean emptyResponse;
    public NewDriver newDriver;
    public String driverId;

    public SignUpResult(NewDriver newDriver) {
        this.newDriver = newDriver;
    }

    @Override
    protected void parse(@Nullable String response) throws Exception {
        if (getStatusCode() == 200) {
            emptyResponse = StringUtils.isEmpty(response);
            if (!emptyResponse) {
                JSONObject json = new JSONObject(response);
                // optString returns an empty string when id is absent, which the next check logs
                // along with the whole response.
                driverId = json.optString("id");
                if (StringUtils.isEmpty(driverId)) {
                    Crashes.ouch("DriverId is empty").withMessage("Response: " + response).log();
                }
            }
        }
    }
}
