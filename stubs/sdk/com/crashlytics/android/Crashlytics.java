// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served): crash logs are
// kept to logcat. Keys are held and written with every logged exception.
package com.crashlytics.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private static final Map<String, String> keys = new TreeMap<>();

    public static void setBool(String key, boolean value) {
        setString(key, String.valueOf(value));
    }

    public static void setDouble(String key, double value) {
        setString(key, String.valueOf(value));
    }

    public static void setFloat(String key, float value) {
        setString(key, String.valueOf(value));
    }

    public static void setInt(String key, int value) {
        setString(key, String.valueOf(value));
    }

    public static void setLong(String key, long value) {
        setString(key, String.valueOf(value));
    }

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Here the exception and the held keys only go to logcat, where the library queues a non-fatal
     * report for upload.
     */
    public static synchronized void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception; keys: " + keys, throwable);
    }
}
