/*
 * Defines the content URIs, MIME types and column names for the pushes table, shared by the
 * provider that serves it and the helper that creates it.
 */
package br.com.mitario.provider.push;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PushContract {

    public static final String CONTENT_AUTHORITY = "br.com.mitario.mitarioDB";

    private static final String PATH_PUSHES = "pushes";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static class Pushes implements BaseColumns, PushesColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_PUSHES).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.easytaxi.mitarioDB.pushes";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.easytaxi.mitarioDB.pushes";

        public static Uri buildPushUri(long dbPushId) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(dbPushId)).build();
        }

        public static long getDbPushId(Uri uri) {
            // Takes the second path segment, so .../pushes/42 yields 42. A non-numeric segment
            // throws NumberFormatException, and a URI with only one segment throws
            // IndexOutOfBoundsException.
            return Long.parseLong(uri.getPathSegments().get(1));
        }

        private Pushes() {}
    }

    /**
     * Package-private column names, exposed publicly through Pushes, which implements this
     * interface.
     */
    interface PushesColumns {
        String PUSH_TEXT = "push_text";
        String PUSH_URL = "push_url";
        String PUSH_TIMESTAMP = "push_timestamp";
    }
}
