package br.com.mitario.data.provider.push;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public final class PushContract {

    public static final String CONTENT_AUTHORITY = "br.com.mitario.mitarioDB";

    private static final String PATH_PUSHES = "pushes";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    interface PushesColumns {

        String PUSH_TEXT = "push_text";

        String PUSH_URL = "push_url";

        String PUSH_CAMPAIGN_ID = "push_campaign_id";

        String PUSH_TIMESTAMP = "push_timestamp";

    }

    public static class Pushes implements BaseColumns, PushesColumns {

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_PUSHES).build();

        /** Type for list of pushes */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.easytaxi.mitarioDB." +
                        PATH_PUSHES;

        /** Type for single push */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.easytaxi.mitarioDB." +
                        PATH_PUSHES;

        /**
         * Appends the id as one more path segment, so buildPushUri(42) yields CONTENT_URI followed
         * by "/42".
         */
        public static Uri buildPushUri(long pushId) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(pushId)).build();
        }

        /**
         * Index 1 is the segment after "pushes": for .../pushes/42 the segments are ["pushes",
         * "42"] and 42 is returned. A non-numeric segment throws NumberFormatException, and a URI
         * with only one segment throws IndexOutOfBoundsException.
         */
        public static long getDbPushId(Uri pushUri) {
            return Long.parseLong(pushUri.getPathSegments().get(1));
        }

        private Pushes() {
        }

    }

}
