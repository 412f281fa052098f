/*
 * Base class for driver API calls. prepare puts the API base URL in front of the endpoint path and
 * attaches headers for client identity, the auth token, the last known location and device
 * details. It then returns the request so the subclass can add params and send it.
 */
package br.com.mitario.data.net.okhttp;

import android.location.Location;
import android.os.Build;

import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.geohash.GeoHash;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.ui.location.LocationTrackingService;
import br.com.mitario.utils.BuildUtils;

import java.util.Locale;

public abstract class AbstractDriverAPIEndpoint extends AbstractEndpoint {

    public AbstractDriverAPIEndpoint() {
        super(EasyApp.getInstance());
    }

    @Override
    public EasyRequest prepare(String endpoint) {
        EasyRequest request = super.prepare(BuildUtils.getApiUrl(EasyApp.getInstance()) + endpoint);
        request.addHeader("User-Agent", "ETDA-13.32.12.327");

        // Authentication
        if (DriverManager.getInstance().getToken() != null) {
            request.addHeader("X-ET", DriverManager.getInstance().getToken());
        }

        // Location
        Location lastLocation = LocationTrackingService.getLatestLocation();
        // Location headers are sent only after a fix exists. The timestamp is the fix's own time
        // in milliseconds since the epoch, not the time of the request.
        if (lastLocation != null) {
            double lat = lastLocation.getLatitude();
            double lng = lastLocation.getLongitude();
            request.addHeader("X-TIMESTAMP", lastLocation.getTime());
            request.addHeader("X-LAT", lat);
            request.addHeader("X-LNG", lng);
            // The geohash is computed from the same lat and lng sent above, so the geohash and the
            // coordinates always describe the same point.
            request.addHeader("X-GEOHASH", GeoHash.encodeHash(lat, lng));
            request.addHeader("X-SPEED", lastLocation.getSpeed());
            request.addHeader("X-BEARING", lastLocation.getBearing());
            request.addHeader("X-ACCURACY", lastLocation.getAccuracy());
        }

        // System
        request.addHeader("X-AREA", AppState.getInstance().getAreaCode());
        request.addHeader("X-LANG", Locale.getDefault().toString());
        request.addHeader("X-OS", Build.VERSION.SDK_INT);
        request.addHeader("X-VENDOR", Build.MANUFACTURER);
        request.addHeader("X-MODEL", Build.MODEL);

        return request;
    }
}
