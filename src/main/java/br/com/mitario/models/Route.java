/*
 * A route as a list of map points, with a distance and duration, and a label for the distance.
 */
package br.com.mitario.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

public class Route {

    public List<LatLng> coordinates;
    public int distance;
    public int duration;

    /**
     * Distances over 1000 show in km with one decimal, such as 2500 giving "2.5 km", and 1000 or
     * less show in metres, using the default locale.
     */
    public String getDistanceLabel() {
        return distance > 1000
                ? String.format(Locale.getDefault(), "%1.1f km", (float) distance / 1000)
                : String.format(Locale.getDefault(), "%d m", distance);
    }
}
