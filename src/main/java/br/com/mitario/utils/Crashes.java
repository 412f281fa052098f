package br.com.mitario.utils;

import android.support.annotation.Nullable;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Report errors on compatible third-party error monitoring services (Crashlytics).
 */
public class Crashes {
    private static final String TAG = "Crashes";
    /**
     * The {@link #sDefaultKeys} will be assigned to all reports.
     */
    private static Map<String, Object> sDefaultKeys = new HashMap<>();
    /**
     * {@code true} if we have a live service to report errors.
     */
    private static boolean sInitialized;

    /**
     * Private constructor
     */
    private Crashes() {
        // Throws even on reflective construction; only the static methods are meant to be used.
        throw new UnsupportedOperationException("Use the singleton instance");
    }

    /**
     * Initialize the service with the {@link #sDefaultKeys}.<br>
     * <strong>WARNING: This method must be called, otherwise, nothing will be reported</strong>
     *
     * @param defaultKeys map of keys and values added to every report; {@code null} means none
     */
    public static synchronized void init(@Nullable Map<String, Object> defaultKeys) {
        if (defaultKeys == null) {
            defaultKeys = new HashMap<>();
        }
        Log.i(TAG, "Crash reporter initialized with keys: " + defaultKeys);
        sInitialized = true;
        // The caller's map is stored as is, and each report copies it when created, so reports
        // made before init carry no default keys.
        sDefaultKeys = defaultKeys;
        setKeys(sDefaultKeys);
    }

    /**
     * Set error report keys
     *
     * @param keys valid {@link Map} from which elements will be added to the error report
     */
    private static void setKeys(Map<String, Object> keys) {
        for (Map.Entry<String, Object> item : keys.entrySet()) {
            // Each value goes to the typed setter for its boxed class; anything else, including
            // null, is stored as its String.valueOf text, so null becomes "null".
            if (item.getValue() instanceof Boolean) {
                Crashlytics.setBool(item.getKey(), (Boolean) item.getValue());
            } else if (item.getValue() instanceof Double) {
                Crashlytics.setDouble(item.getKey(), (Double) item.getValue());
            } else if (item.getValue() instanceof Float) {
                Crashlytics.setFloat(item.getKey(), (Float) item.getValue());
            } else if (item.getValue() instanceof Integer) {
                Crashlytics.setInt(item.getKey(), (Integer) item.getValue());
            } else if (item.getValue() instanceof Long) {
                Crashlytics.setLong(item.getKey(), (Long) item.getValue());
            } else {
                Crashlytics.setString(item.getKey(), String.valueOf(item.getValue()));
            }
        }
    }

    /**
     * Creates a new record for an exception.
     *
     * @param throwable an exception for which a new report must be created
     * @return a new {@link CrashReport}
     */
    public static synchronized CrashReport ouch(@Nullable Throwable throwable) {
        return new CrashReport(throwable);
    }

    /**
     * Creates a new record for a message as a {@link IllegalStateException}.
     *
     * @param message message for which a new report must be created
     * @return a new {@link CrashReport}
     */
    public static synchronized CrashReport ouch(String message) {
        // Wrapping the message in an exception gives the report a stack trace.
        IllegalStateException exception = new IllegalStateException(message);
        StackTraceElement[] frames = exception.getStackTrace();
        // Drop this method's own frame so the report points at the caller
        if (frames.length > 1) {
            exception.setStackTrace(Arrays.copyOfRange(frames, 1, frames.length));
        }
        return ouch(exception);
    }

    /**
     * Send an exception, it will only be reported if initialized.
     *
     * @param throwable an exception for which a new report must be created
     */
    public static void justLog(@Nullable Throwable throwable) {
        ouch(throwable).log();
    }

    /**
     * Send a message, it will only be reported if initialized.
     *
     * @param message message for which a new report must be created
     */
    public static void justLog(String message) {
        ouch(message).log();
    }

    /**
     * Log a breadcrumb
     *
     * @param breadcrumb string with the message which will be added to the logs sent
     */
    public static void breadcrumb(String breadcrumb) {
        // Breadcrumbs sent before init are dropped, not queued.
        if (sInitialized) {
            Crashlytics.log(breadcrumb);
        }
    }

    public static class CrashReport {

        private String mMessage;
        private Throwable mThrowable;
        private Map<String, Object> mCustomKeys;

        private CrashReport(@Nullable Throwable t) {
            mThrowable = t;
            // Snapshot of the defaults at creation; withKey adds to this copy only, never to the
            // defaults.
            mCustomKeys = new HashMap<>(sDefaultKeys);
        }

        /**
         * Sets the report's message
         *
         * @param message the breadcrumb with details of this report
         * @return this same instance (to call methods chained)
         */
        public CrashReport withMessage(@Nullable String message) {
            mMessage = message;
            return this;
        }

        /**
         * Adds a  key-value pair to the report's default keys
         *
         * @param key   unique identifier for the value to be saved
         * @param value the data associated to the key
         * @return this same instance (to call methods chained)
         */
        public CrashReport withKey(String key, @Nullable Object value) {
            mCustomKeys.put(key, value);
            return this;
        }

        /**
         * Sends the report to the error monitoring service if initialized, and always writes it to logcat.
         */
        public void log() {


            // Checked when sending, not when the report is built. setKeys writes keys on the
            // reporter itself, so a report's extra keys stay attached to later reports too.
            if (sInitialized) {
                setKeys(mCustomKeys);
                Crashlytics.log(mMessage);
                Crashlytics.logException(mThrowable);
            }

            String message = mMessage == null ? "Crash report" : mMessage;

            Log.w(TAG, message + "; keys: " + mCustomKeys.toString(), mThrowable);
        }
    }

}
