/*
 * Endpoint for the directions service. It reuses the base request machinery but targets a
 * different host and adds its own headers. getDirection sends origin and destination coordinates
 * as four parameters and parses the reply into EasyLocusDirectionResult.
 */
package br.com.mitario.data.net.okhttp.easylocus;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.data.net.okhttp.AbstractEndpoint;
import br.com.mitario.data.net.okhttp.EasyRequest;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.preferences.RemoteConfigsUtils;

import com.google.android.gms.maps.model.LatLng;

public class EasyLocusEndpoint extends AbstractEndpoint {

    public EasyLocusEndpoint() {
        // The application instance serves as mContext, so this endpoint can be created outside any
        // Activity.
        super(EasyApp.getInstance());
    }

    @Override
    protected EasyRequest prepare(String path) {
        // Paths are appended to the directions URL setting instead of the driver API base.
        final EasyRequest easyRequest = super.prepare(mContext.getString(R.string.directions_url) + path);

        easyRequest.addHeader("User-Agent", "ETDA-13.32.12.327");
        // The token and the area code are read on every prepare, so changes in remote config or
        // AppState apply to the next request.
        easyRequest.addHeader("Authorization", RemoteConfigsUtils.getEasyLocusToken(mContext));
        easyRequest.addHeader("X-AREA", AppState.getInstance().getAreaCode());

        return easyRequest;
    }

    public void getDirection(final LatLng origin, final LatLng destination, final EndpointCallback<EasyLocusDirectionResult> callback) {
        prepare("/direction")
                .addParam("origin_latitude", origin.latitude)
                .addParam("origin_longitude", origin.longitude)
                .addParam("destination_latitude", destination.latitude)
                .addParam("destination_longitude", destination.longitude)
                .get(new EasyLocusDirectionResult(), callback);
    }
}
