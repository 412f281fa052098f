package br.com.mitario.utils;

import android.content.Context;

import java.util.Locale;

public class DebugUtils {

    private static final String TAG = DebugUtils.class.getSimpleName();

    private DebugUtils() {
        // I don't want you here
    }

    /**
     * Formats a message and adds it as a breadcrumb to the crash reports.
     * If formatting fails, the raw message is used.
     *
     * @param message A message (or format) to be recorded.
     * @param args    String parameters according to format.
     */
    public static void logMessage(String message, Object... args) {
        // A bad pattern or mismatched arguments leaves the message unformatted; for example, "50%"
        // with no arguments is recorded unchanged.
        try {
            message = String.format(Locale.US, message, args);
        } catch (Exception e) {
        }
        Crashes.breadcrumb(message);
    }

    /**
     * Debug message display; does nothing in this build.
     *
     * @param context Valid {@link Context} to show the text message
     * @param format  (@code String) Valid text message
     * @param args    (@code Object...) String parameters according to format.
     * @see String#format(String, Object...)
     */
    public static void displayMessage(Context context, final String format, final Object... args) {
    }
}
