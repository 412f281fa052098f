/*
 * Defines the content provider contract for two tables, taximeters and their recorded points,
 * giving the authority, base URI, MIME types and column names. Each nested class builds two URI
 * shapes, <table>/<id> and <table>/ride/<rideId>, and its getters read them back by path segment
 * index. MitaRioDatabase uses the same column names to create the tables.
 */
package br.com.mitario.data.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class MitaRioContract {

    /**
     * Must match the authority the provider is registered under, because BASE_CONTENT_URI and
     * every CONTENT_URI here derive from it.
     */
    public static final String CONTENT_AUTHORITY = "br.com.mitario.mitario";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Taximeter rows. Implementing BaseColumns and TaximetersColumns exposes _ID and every column
     * name as Taximeters.<NAME>.
     */
    public static class Taximeters implements BaseColumns, TaximetersColumns {

        /**
         * Directory type for a cursor over many taximeters; CONTENT_ITEM_TYPE is the type for a
         * single one.
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.easytaxi.mitario.taximeter";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.easytaxi.mitario.taximeter";
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_TAXIMETERS).build();

        public static Uri buildTaximeterUri(long taximeterId) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(taximeterId)).build();
        }

        /**
         * Segment 0 is "taximeters" and segment 1 is the id, so taximeters/42 returns 42. A ride
         * URI has "ride" at index 1, and Long.parseLong then throws NumberFormatException.
         */
        public static long getDbTaximeterId(Uri taximeterUri) {
            return Long.parseLong(taximeterUri.getPathSegments().get(1));
        }

        /**
         * Appends the ride id after "ride", so ride id abc gives taximeters/ride/abc.
         */
        public static Uri buildTaximeterRideUri(String taximeterRideId) {
            return CONTENT_URI.buildUpon().appendPath(PATH_RIDE).appendPath(taximeterRideId).build();
        }

        /**
         * Reads index 2, the segment after "ride". An id URI has only two segments, so get(2)
         * throws IndexOutOfBoundsException.
         */
        public static String getTaximeterRideId(Uri taximeterUri) {
            return taximeterUri.getPathSegments().get(2);
        }

        private Taximeters() {}
    }

    /**
     * Point rows use the same two URI shapes under taximeters_points, so a ride's points are
     * addressed as taximeters_points/ride/<rideId>.
     */
    public static class TaximetersPoints implements BaseColumns, TaximetersPointsColumns {

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.easytaxi.mitario.taximeter_point";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.easytaxi.mitario.taximeter_point";
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_TAXIMETERS_POINTS).build();

        public static Uri buildTaximeterPointUri(long taximeterPointId) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(taximeterPointId)).build();
        }

        /**
         * Follows the same index rules as the Taximeters getters: index 1 for an id URI and index
         * 2 for a ride URI.
         */
        public static long getDbTaximeterPointId(Uri taximeterPointUri) {
            return Long.parseLong(taximeterPointUri.getPathSegments().get(1));
        }

        public static Uri buildTaximeterPointsRideUri(String taximeterRideId) {
            return CONTENT_URI.buildUpon().appendPath(PATH_RIDE).appendPath(taximeterRideId).build();
        }

        public static String getTaximeterPointsRideId(Uri taximeterPointUri) {
            return taximeterPointUri.getPathSegments().get(2);
        }

        private TaximetersPoints() {}
    }

    /**
     * Both column interfaces name their ride id column taximeter_ride_id, and MitaRioDatabase uses
     * that shared value to link points to their taximeter.
     */
    interface TaximetersColumns {
        String TAXIMETER_RIDE_ID = "taximeter_ride_id";
        String TAXIMETER_TYPE = "taximeter_type";
        String TAXIMETER_CAR_SERVICE = "taximeter_car_service";
        String TAXIMETER_MINIMUM_ACCURACY = "taximeter_minimum_accuracy";
        String TAXIMETER_MINIMUM_SPEED = "taximeter_minimum_speed";
        String TAXIMETER_BOARDING_FEE = "taximeter_boarding_fee";
        String TAXIMETER_FORMULA_IDENTIFIER = "taximeter_formula_identifier";
        String TAXIMETER_FORMULA = "taximeter_formula";
        String TAXIMETER_DISTANCE_IN_METERS = "taximeter_distance_in_meters";
        String TAXIMETER_DURATION_TIME_MILLIS = "taximeter_duration_time_millis";
        String TAXIMETER_WAITING_TIME_MILLIS = "taximeter_waiting_time_millis";
        String TAXIMETER_PRICE = "taximeter_price";
        String TAXIMETER_DRIVER_PRICE = "taximeter_driver_price";
    }

    interface TaximetersPointsColumns {
        String TAXIMETER_RIDE_ID = "taximeter_ride_id";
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
        String TAXIMETER_POINT_USED_TO_CALCULATE_DISTANCE = "taximeter_point_used_to_calculate_distance";
    }

    /**
     * These are compile-time constants, so they are inlined where the nested classes use them.
     * Declaring them after those classes therefore does not leave the URIs with null paths.
     */
    private static final String PATH_TAXIMETERS = "taximeters";
    private static final String PATH_TAXIMETERS_POINTS = "taximeters_points";
    private static final String PATH_RIDE = "ride";
}
