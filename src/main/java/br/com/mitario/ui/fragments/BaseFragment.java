/*
 * Base for the app's support fragments: onCreate runs Dagger support injection for subclasses that
 * implement Injectable, and onAttach stores the host as a BaseActivity. The progress and error
 * helpers call into that stored activity, so they work only after attach, and a host that is not a
 * BaseActivity makes the cast throw ClassCastException.
 */
package br.com.mitario.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.shared.presentation.di.Injectable;
import br.com.mitario.ui.activities.BaseActivity;

import dagger.android.support.AndroidSupportInjection;

public abstract class BaseFragment extends Fragment {

    public BaseActivity mActivity;
    public View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, after super, so @Inject fields are set before
        // onCreateView runs.
        if (this instanceof Injectable) {
            AndroidSupportInjection.inject(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
    }

    protected void showProgress() {
        mActivity.showProgress();
    }

    protected void dismissProgress() {
        mActivity.dismissProgress();
    }

    /**
     * Hides the progress before the toast, so the error is not shown under a still-running
     * indicator.
     */
    protected void showErrorAndDismissProgress() {
        dismissProgress();
        showDefaultError();
    }

    protected void showDefaultError() {
        Toast.makeText(mActivity, mActivity.getString(R.string.error_conection), Toast.LENGTH_SHORT).show();
    }
}
