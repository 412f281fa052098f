package br.com.mitario.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import br.com.mitario.R;

/**
 * Where the app finds its servers, and the device id the API knows the driver's phone by. The
 * server addresses are settings (res/values/settings.xml), not fixed in the code.
 */
public class BuildUtils {

    /**
     * Base of the driver API, without a trailing slash: endpoints are appended as "/path".
     */
    public static String getApiUrl(Context context) {
        return context.getString(R.string.api_url);
    }

    /**
     * Base of the document uploader, with a trailing slash: paths are appended without one.
     */
    public static String getUploaderUrl(Context context) {
        return context.getString(R.string.uploader_url);
    }

    /**
     * The phone's IMEI. Where the system doesn't give it (no telephony, permission not granted,
     * Android 10 and later), the device's ANDROID_ID stands in for it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = null;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            imei = null;
        }

        if (imei == null || imei.isEmpty()) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return imei;
    }

    private BuildUtils() {
    }
}
