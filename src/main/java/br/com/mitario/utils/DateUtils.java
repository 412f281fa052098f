package br.com.mitario.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * These formatters are shared and SimpleDateFormat is not thread-safe, so use from several threads
 * needs outside synchronization. Locale.US keeps API strings independent of the device locale.
 */
public class DateUtils {

    /**
     * A date format like "2016-01-01" for time metrics and the like
     */
    public static final DateFormat API_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * A date format like "00:00:00" for time metrics and the like
     */
    public static final DateFormat API_TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.US);

    /**
     * Compound data format for time metrics and so on
     */
    public static final DateFormat API_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * A short date and time format in the default locale, to be displayed to the user
     */
    public static final DateFormat SHORT_DATE_TIME_FORMAT = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
}
