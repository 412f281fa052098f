/*
 * Shows a push notification's content. On open it reports the campaign's read status. It then
 * loads the notification URL in a WebView behind a progress bar, or shows the plain message text
 * when there is no URL. The OK button closes the screen.
 */
package br.com.mitario.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.push.PushEndpoint;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class NotificationActivity extends Activity {

    public static final String EXTRA_PUSH_URL = "br.com.mitario.extra.PUSH_URL";
    public static final String EXTRA_PUSH_MESSAGE = "br.com.mitario.extra.PUSH_MESSAGE";
    public static final String EXTRA_PUSH_CAMPAIGN_ID = "br.com.mitario.extra.PUSH_CAMPAIGN_ID";

    @BindView(R.id.notification_webview)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.txtMessage)
    TextView mTxtMessage;

    /**
     * A new endpoint is built in every onCreate.
     */
    private PushEndpoint mPushEndpoint;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        ButterKnife.bind(this);

        mPushEndpoint = new PushEndpoint();

        String message = getIntent().getStringExtra(EXTRA_PUSH_MESSAGE);
        String url = getIntent().getStringExtra(EXTRA_PUSH_URL);
        String campaignId = getIntent().getStringExtra(EXTRA_PUSH_CAMPAIGN_ID);

        // Sent on every onCreate, so recreating the activity reports the read status again;
        // campaignId is passed as read, even when the extra is absent.
        mPushEndpoint.sendPushReadStatus(campaignId);

        // A non-empty URL takes precedence, and the message text is then not shown at all.
        if (StringUtils.isNotEmpty(url)) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The progress bar is swapped for the page only when the WebView reports full
                    // progress; otherwise the spinner stays.
                    if (view.getProgress() == 100) {
                        hideProgressBar();
                    }
                }
            });
            // Shown before loading so the WebView stays hidden (GONE) until the page finishes.
            showProgressBar();
            mWebView.loadUrl(url);
            mTxtMessage.setVisibility(View.GONE);
        } else {
            mTxtMessage.setText(message);
            mTxtMessage.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.btOK)
    void onOKButtonClick() {
        finish();
    }

    /**
     * Fades the spinner in and the WebView out; hideProgressBar does the reverse.
     */
    private void showProgressBar() {
        mProgressBar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        mProgressBar.setVisibility(View.VISIBLE);

        mWebView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        mWebView.setVisibility(View.GONE);
    }

    private void hideProgressBar() {
        mProgressBar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        mProgressBar.setVisibility(View.GONE);

        mWebView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        mWebView.setVisibility(View.VISIBLE);
    }
}
