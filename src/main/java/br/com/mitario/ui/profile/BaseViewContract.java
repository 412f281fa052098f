package br.com.mitario.ui.profile;

import android.support.annotation.StringRes;

/**
 * Progress and message calls shared by the profile screen views.
 */
public interface BaseViewContract {

    void showProgress();

    void hideProgress();

    /**
     * Show a Toast with a message of Error or something else
     *
     * @param resId Resource ID of the message
     */
    void showToast(@StringRes int resId);
}
