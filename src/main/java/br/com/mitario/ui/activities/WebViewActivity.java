/*
 * Shows a web page whose URL and optional title come from intent extras. When a session token
 * extra is present, it is sent together with a fixed user-agent header, but only on the first
 * load. Without a URL the activity closes immediately. Links open inside the WebView, with the
 * progress bar shown while they load and faded out when the page completes. Back steps through the
 * WebView history before leaving the activity.
 */
package br.com.mitario.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_WEBVIEW_URL = "br.com.mitario.extra.WEBVIEW_URL";
    public static final String EXTRA_WEBVIEW_TITLE = "br.com.mitario.extra.WEBVIEW_TITLE";
    public static final String EXTRA_WEBVIEW_SESSION_TOKEN = "br.com.mitario.extra.WEBVIEW_SESSION_TOKEN";

    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the progress and notification_webView ids looked up below.
        setContentView(R.layout.activity_notification_details);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Defaults to empty, so a missing extra reaches the isEmpty check below.
        String webviewUrl = "";
        if (getIntent().hasExtra(EXTRA_WEBVIEW_URL)) {
            webviewUrl = getIntent().getStringExtra(EXTRA_WEBVIEW_URL);
        }

        if (getIntent().hasExtra(EXTRA_WEBVIEW_TITLE)) {
            String webViewTitle = getIntent().getStringExtra(EXTRA_WEBVIEW_TITLE);
            setTitle(webViewTitle);
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(webViewTitle);
            }
        }

        Map<String, String> headers = new HashMap<>();
        // Both headers are added only with a token; otherwise the map stays empty.
        if (getIntent().hasExtra(EXTRA_WEBVIEW_SESSION_TOKEN)) {
            headers.put("x-User-Agent", "ETDA-13.32.12.327");
            headers.put("X-ET", getIntent().getStringExtra(EXTRA_WEBVIEW_SESSION_TOKEN));
        }

        if (StringUtils.isEmpty(webviewUrl)) {
            finish();
            // Returning here keeps the view setup below from running when there is no URL.
            return;
        }

        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mWebView = (WebView) findViewById(R.id.notification_webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(webviewUrl, headers);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means this code performs the load itself, and it passes no extra
                // headers, so the token header is not repeated on followed links.
                view.loadUrl(url);
                showProgressBar();
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire while loading is still in progress, for example during
                // redirects, so the bar is hidden only at full progress.
                if (view.getProgress() == 100) {
                    hideProgressBar();
                }
            }
        });
    }

    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    private void hideProgressBar() {
        // The fades start first, then the final visibilities are set right away, so the progress
        // bar fades out while the page fades in.
        Animation fadeOutAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        mProgressBar.startAnimation(fadeOutAnim);

        Animation fadeInAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        mWebView.startAnimation(fadeInAnim);

        mProgressBar.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back pops WebView history first and closes the activity only when none is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
