/*
 * Shows the driver's incentives page in a WebView under an action bar with an up button. onCreate
 * builds the URL from the API base and the current driver id, and loads it with the driver token
 * and device locale as extra headers. It then installs a client that keeps navigation inside the
 * WebView, swapping the progress bar in on each link and back out once a page finishes. Back
 * presses walk the WebView history before leaving the activity.
 */
package br.com.mitario.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import br.com.mitario.R;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.utils.BuildUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class IncentivesActivity extends BaseActivity {

    /**
     * Appended to the API base, then %s is replaced by the driver id, e.g. driver id abc gives
     * <base>/driver/abc/incentives.
     */
    private static final String INCENTIVES_URL = "/driver/%s/incentives";
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_details);
        setupActionBar();

        // Requires a logged-in driver, since getDriver() is dereferenced directly.
        String driverId = DriverManager.getInstance().getDriver().id;
        String urlApi =  BuildUtils.getApiUrl(EasyApp.getInstance());
        String incentiveUrl = String.format(urlApi +INCENTIVES_URL, driverId);

        String token = DriverManager.getInstance().getToken();

        Map<String, String> headers = new HashMap<>();
        headers.put("x-User-Agent", "ETDA-13.32.12.327");
        // X-ET carries the driver token and X-LANG the default locale in Locale.toString form,
        // such as pt_BR.
        headers.put("X-ET", token);
        headers.put("X-LANG", Locale.getDefault().toString());

        if (StringUtils.isEmpty(incentiveUrl)) {
            finish();
            return;
        }
        mProgressBar = (ProgressBar)findViewById(R.id.progress);
        mWebView = (WebView) findViewById(R.id.notification_webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The headers map is passed only on this first load; links followed later are loaded by
        // URL alone.
        mWebView.loadUrl(incentiveUrl, headers);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link opens in this WebView instead of an external browser, and returning
                // true tells the WebView the call has handled it.
                view.loadUrl(url);
                showProgressBar();
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire before loading is complete, so the progress bar is
                // swapped out only when progress reports 100.
                if (view.getProgress() == 100) {
                    hideProgressBar();
                }
            }
        });
    }
    /**
     * Configures the back button on the ActionBar.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.driver_incentives));
        }
    }

    private void showProgressBar(){
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    /**
     * Fades the bar out and the page in while switching their visibility.
     */
    private void hideProgressBar(){
        mProgressBar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        mWebView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        mProgressBar.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited in the WebView first; the activity closes only when
        // there is no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
