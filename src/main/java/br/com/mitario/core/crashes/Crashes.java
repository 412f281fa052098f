/*
 * Sends exceptions and breadcrumbs to Crashlytics and copies each report to Logcat. init stores
 * the default keys and marks the reporter ready. Until init runs, reports reach only Logcat and
 * breadcrumbs are dropped. ouch builds a CrashReport that starts from a copy of the default keys;
 * callers chain a message and extra keys onto it, and the report is sent when log is called.
 * justLog builds and sends a report in one call.
 */
package br.com.mitario.core.crashes;

import android.support.annotation.Nullable;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Crashes {

    private static final String TAG = "Crashes";

    /**
     * Set only by init and never cleared; it gates every Crashlytics call in this class.
     */
    private static boolean sInitialized;
    private static Map<String, Object> sDefaultKeys = new HashMap<>();

    private Crashes() {
        throw new UnsupportedOperationException("Use the singleton instance");
    }

    public static synchronized void init(@Nullable Map<String, Object> keys) {
        if (keys == null) keys = new HashMap<>();
        Log.i(TAG, "Crash reporter initialized with keys: " + keys);
        sInitialized = true;
        // The caller's map is stored by reference, not copied, so later changes to it show up in
        // reports created afterwards.
        sDefaultKeys = keys;
        setKeys(sDefaultKeys);
    }

    private static void setKeys(Map<String, Object> keys) {
        for (Map.Entry<String, Object> entry : keys.entrySet()) {
            // Chooses the typed Crashlytics setter from the value's runtime class. Any other type,
            // including null, goes to setString through String.valueOf, so a null value is stored
            // as the text "null".
            if (entry.getValue() instanceof Boolean) {
                Crashlytics.setBool(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Double) {
                Crashlytics.setDouble(entry.getKey(), (Double) entry.getValue());
            } else if (entry.getValue() instanceof Float) {
                Crashlytics.setFloat(entry.getKey(), (Float) entry.getValue());
            } else if (entry.getValue() instanceof Integer) {
                Crashlytics.setInt(entry.getKey(), (Integer) entry.getValue());
            } else if (entry.getValue() instanceof Long) {
                Crashlytics.setLong(entry.getKey(), (Long) entry.getValue());
            } else {
                Crashlytics.setString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    public static synchronized CrashReport ouch(@Nullable Throwable cause) {
        return new CrashReport(cause);
    }

    public static synchronized CrashReport ouch(String message) {
        IllegalStateException misuse = new IllegalStateException(message);
        // Hack to remove the top-most item from the stack trace (which is this line)
        StackTraceElement[] stackTrace = misuse.getStackTrace();
        // Removes only the first frame, the one inside this method, so the report points at the
        // caller; a trace with one frame or none is kept whole.
        if (stackTrace.length > 1)
            misuse.setStackTrace(Arrays.copyOfRange(stackTrace, 1, stackTrace.length));
        return ouch(misuse);
    }

    public static void justLog(@Nullable Throwable cause) {
        ouch(cause).log();
    }

    public static void justLog(String message) {
        ouch(message).log();
    }

    public static void breadcrumb(String message) {
        // Breadcrumbs sent before init are discarded, not queued.
        if (sInitialized) {
            Crashlytics.log(message);
        }
    }

    public static class CrashReport {
        private String mMessage;
        private Throwable mThrowable;
        private Map<String, Object> mCustomKeys;

        private CrashReport(@Nullable Throwable cause) {
            mThrowable = cause;
            // Works on a copy of the defaults, so withKey changes stay on this report and never
            // alter sDefaultKeys.
            mCustomKeys = new HashMap<>(sDefaultKeys);
        }

        public CrashReport withMessage(@Nullable String message) {
            mMessage = message;
            return this;
        }

        public CrashReport withKey(String key, @Nullable Object value) {
            mCustomKeys.put(key, value);
            return this;
        }

        public void log() {
            if (sInitialized) {
                setKeys(mCustomKeys);
                Crashlytics.log(mMessage);
                Crashlytics.logException(mThrowable);
            }
            // Runs whether or not init was called, so every report reaches Logcat. A null message
            // falls back to the generic label.
            Log.w(TAG, (mMessage != null ? mMessage : "Crash report") + "; keys: "
                    + mCustomKeys.toString(), mThrowable);
        }
    }
}
