/*
 * Defines the shared names for the taximeter content provider: the authority and base URI, the
 * column names of the two tables, the MIME types, and helpers that build and parse the URIs the
 * provider matches. Taximeters and TaximetersPoints each expose a collection URI, a per-row URI by
 * numeric id and a ride URI under the ride segment. The parsing helpers read fixed path positions,
 * so their input must come from the matching build method.
 */
package br.com.mitario.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class MitaRioContract {

    /**
     * Every URI below is built on this authority, and the provider's UriMatcher matches against
     * the same constant.
     */
    public static final String CONTENT_AUTHORITY = "br.com.mitario.mitario";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    private static final String PATH_TAXIMETERS = "taximeters";
    private static final String PATH_TAXIMETERS_POINTS = "taximeters_points";
    private static final String PATH_RIDE = "ride";

    /**
     * The TAXIMETER_RIDE_ID value is the same string as in TaximetersPointsColumns. The database's
     * column reference, its qualified column name and its delete trigger rely on that.
     */
    interface TaximetersColumns {
        String TAXIMETER_RIDE_ID = "taximeter_ride_id";
        String TAXIMETER_TYPE = "taximeter_type";
        String TAXIMETER_FORMULA = "taximeter_formula";
        String TAXIMETER_FORMULA_IDENTIFIER = "taximeter_formula_identifier";
        String TAXIMETER_BOARDING_FEE = "taximeter_boarding_fee";
        String TAXIMETER_MINIMUM_ACCURACY = "taximeter_minimum_accuracy";
        String TAXIMETER_MINIMUM_SPEED = "taximeter_minimum_speed";
        String TAXIMETER_CAR_SERVICE = "taximeter_car_service";
        String TAXIMETER_DISTANCE_IN_METERS = "taximeter_distance_in_meters";
        String TAXIMETER_DURATION_TIME_MILLIS = "taximeter_duration_time_millis";
        String TAXIMETER_WAITING_TIME_MILLIS = "taximeter_waiting_time_millis";
        String TAXIMETER_PRICE = "taximeter_price";
        String TAXIMETER_DRIVER_PRICE = "taximeter_driver_price";
    }

    /**
     * Implements BaseColumns so _ID is available alongside the taximeter columns.
     */
    public static class Taximeters implements TaximetersColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TAXIMETERS).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.easytaxi.mitario.taximeter";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.easytaxi.mitario.taximeter";

        public static Uri buildTaximeterUri(long id) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
        }

        /**
         * Reads path segment 1: for taximeters/42 the segments are taximeters and 42, giving 42. A
         * ride URI would give the text ride there and make parseLong throw NumberFormatException.
         */
        public static long getDbTaximeterId(Uri uri) {
            return Long.parseLong(uri.getPathSegments().get(1));
        }

        /**
         * The rideId is appended as a single encoded path segment, so a slash inside it does not
         * split it and the provider's * pattern still sees one segment.
         */
        public static Uri buildTaximeterRideUri(String rideId) {
            return CONTENT_URI.buildUpon().appendPath(PATH_RIDE).appendPath(rideId).build();
        }

        /**
         * Reads path segment 2, the ride id in taximeters/ride/<rideId>. A per-row URI has only
         * two segments, so get(2) throws IndexOutOfBoundsException.
         */
        public static String getTaximeterRideId(Uri uri) {
            return uri.getPathSegments().get(2);
        }

        private Taximeters() {

        }

    }

    interface TaximetersPointsColumns {
        String TAXIMETER_RIDE_ID = "taximeter_ride_id";
        String TAXIMETER_POINT_USED_TO_CALCULATE_DISTANCE = "taximeter_point_used_to_calculate_distance";
        String TAXIMETER_POINT_PROVIDER = "taximeter_point_provider";
        String TAXIMETER_POINT_TIME = "taximeter_point_time";
        String TAXIMETER_POINT_LATITUDE = "taximeter_point_latitude";
        String TAXIMETER_POINT_LONGITUDE = "taximeter_point_longitude";
        String TAXIMETER_POINT_HAS_ALTITUDE = "taximeter_point_has_altitude";
        String TAXIMETER_POINT_ALTITUDE = "taximeter_point_altitude";
        String TAXIMETER_POINT_HAS_SPEED = "taximeter_point_has_speed";
        String TAXIMETER_POINT_SPEED = "taximeter_point_speed";
        String TAXIMETER_POINT_HAS_BEARING = "taximeter_point_has_bearing";
        String TAXIMETER_POINT_BEARING = "taximeter_point_bearing";
        String TAXIMETER_POINT_HAS_ACCURACY = "taximeter_point_has_accuracy";
        String TAXIMETER_POINT_ACCURACY = "taximeter_point_accuracy";
    }

    /**
     * Mirrors Taximeters for the points table, with the same three URI shapes and segment
     * positions.
     */
    public static class TaximetersPoints implements TaximetersPointsColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TAXIMETERS_POINTS).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.easytaxi.mitario.taximeter_point";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.easytaxi.mitario.taximeter_point";

        public static Uri buildTaximeterPointUri(long id) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
        }

        public static long getDbTaximeterPointId(Uri uri) {
            return Long.parseLong(uri.getPathSegments().get(1));
        }

        public static Uri buildTaximeterPointsRideUri(String rideId) {
            return CONTENT_URI.buildUpon().appendPath(PATH_RIDE).appendPath(rideId).build();
        }

        public static String getTaximeterPointsRideId(Uri uri) {
            return uri.getPathSegments().get(2);
        }

        private TaximetersPoints() {

        }

    }

}
