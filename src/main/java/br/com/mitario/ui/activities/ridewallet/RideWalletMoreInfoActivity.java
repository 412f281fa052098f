/*
 * Shows the area's ride wallet information page in a WebView with JavaScript enabled. Each link
 * the page opens is parsed as an intent. If the intent names a package, that app is launched when
 * installed, or else its store page is opened. Links without a package stay in the WebView. The
 * progress bar hides when a page finishes or after 30 seconds. Back steps through web history
 * before leaving the screen.
 */
package br.com.mitario.ui.activities.ridewallet;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.ui.location.LocationHelperFragment;

import java.net.URISyntaxException;

public class RideWalletMoreInfoActivity extends FragmentActivity {

    private WebView mWebView;

    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ride_wallet_more_info);
        mProgressBar = (ProgressBar) this.findViewById(R.id.progressBar);

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Intent intent = new Intent();
                try {
                    // URI_INTENT_SCHEME parses intent: URLs into their full intent; an ordinary
                    // link becomes a VIEW intent with no package.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector and adding the browsable category makes
                    // the system resolve the target among browsable activities instead of using a
                    // class named in the URL.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    final String packageName = intent.getPackage();

                    if (packageName != null) {
                        // Throws NameNotFoundException when the package is not installed, which
                        // routes to the store-page branch.
                        getPackageManager().getPackageInfo(packageName, 0);
                        startActivity(intent);
                    } else {
                        mWebView.loadUrl(url);
                        return false;
                    }
                } catch (PackageManager.NameNotFoundException ex) {
                    // Builds a market details link from the package the parsed intent named.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getPackage()));
                    startActivity(marketIntent);
                } catch (URISyntaxException e) {
                    Crashes.ouch(e)
                            .withMessage("Couldn't do parse url in intent")
                            .withKey("ORIGINAL_URL", url)
                            .log();
                    // A URL that cannot be parsed is logged with its text and left for the WebView
                    // to load.
                    return false;
                }
                // True tells the WebView the app handled the link itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        };

        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(AppState.getInstance().getArea().getRideWallet().getMoreInfoUrl());

        // Fallback so the progress bar disappears after 30000 ms even if onPageFinished never
        // fires.
        new Handler().postDelayed(() -> mProgressBar.setVisibility(View.GONE), 30000);

        LocationHelperFragment.attach(this);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
