/*
 * Serializable route-provider settings for an area, read by Gson from the "route" key.
 * getRouteProviders falls back to DEFAULT_ROUTE_PROVIDERS when there is no area, no rules, or a
 * null or empty provider array.
 */
package br.com.mitario.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GeolocationRules implements Serializable {

    public static final String[] DEFAULT_ROUTE_PROVIDERS = new String[] { GeolocationProvider.HERE };

    @SerializedName("route")
    public String[] routeProviders;

    public GeolocationRules() {
        // New instances share the default array itself rather than a copy.
        routeProviders = DEFAULT_ROUTE_PROVIDERS;
    }

    /**
     * Falls back on three cases: a null area, null rules, or a null or empty routeProviders array
     * left by deserialization.
     */
    public static String[] getRouteProviders(Area area) {
        String[] routeProviders;
        if (area != null && area.geolocationRules != null) {
            routeProviders = area.geolocationRules.routeProviders;
            if (routeProviders == null || routeProviders.length <= 0)
                routeProviders = DEFAULT_ROUTE_PROVIDERS;
        } else {
            routeProviders = DEFAULT_ROUTE_PROVIDERS;
        }
        return routeProviders;

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GeolocationProvider {
        String HERE = "nokia";
        String GOOGLE = "google";
        String FOURSQUARE = "foursquare";
    }
}
