/*
 * Immutable holder describing an alert: the activity used as its context, an optional title, the
 * message, an int resource id, the alert type, and an optional callback for positive, negative and
 * neutral clicks. Each constructor fills what it does not take with defaults: a null title, a
 * resource id of 0, or a null callback. The getters return the values unchanged.
 */
package br.com.mitario.ui.factories;

import android.app.Activity;
import android.content.Context;

import br.com.mitario.ui.activities.BaseActivity;

public class AlertInfo {
    public interface OnAlertClick{
        void onPositiveClick();
        void onNegativeClick();
        void onNeutralClick();
    }

    private final Activity mActivity;
    private final String mTitle;
    private final String mMessage;
    private final int mResId;
    private final OnAlertClick mAlertCallback;
    private final AlertType mAlertType;

    /**
     * This is the only constructor that accepts any Activity rather than a BaseActivity. It leaves
     * the title null and the resource id 0, so getTitle and getResId return null and 0.
     */
    public AlertInfo(Activity activity, String message, AlertType alertType, OnAlertClick alertCallback) {
        this.mActivity = activity;
        this.mTitle = null;
        this.mMessage = message;
        this.mResId = 0;
        this.mAlertCallback = alertCallback;
        this.mAlertType = alertType;
    }

    /**
     * Delegates with a null callback, so getAlertCallback returns null for alerts built this way.
     */
    public AlertInfo(BaseActivity activity, String title, String message, AlertType alertType, int resId) {
        this(activity, title, message, alertType, resId, null);
    }

    public AlertInfo(BaseActivity activity, String title, String message, AlertType alertType, int resId, OnAlertClick alertCallback) {
        this.mActivity = activity;
        this.mTitle = title;
        this.mMessage = message;
        this.mResId = resId;
        this.mAlertCallback = alertCallback;
        this.mAlertType = alertType;
    }

    public AlertInfo(BaseActivity activity, String title, String message, AlertType alertType, OnAlertClick alertCallback) {
        this(activity, title, message, alertType, 0, alertCallback);
    }

    /**
     * Returns the activity that was passed in, typed as a Context.
     */
    public Context getContext() {
        return mActivity;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getResId() {
        return mResId;
    }

    public OnAlertClick getAlertCallback() {
        return mAlertCallback;
    }

    public AlertType getAlertType() {
        return mAlertType;
    }
}
