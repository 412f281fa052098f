/*
 * Shows a training video for the current area, and on send reports the driver's pre-sign-up step
 * to the server. onCreate fetches the Training for AppState's area code into mTraining. loadVideo
 * embeds its video id in an HTML iframe inside the WebView, after the fetch and on every resume. A
 * successful patch re-fetches the driver, stores it in DriverManager and finishes; a failed one
 * shows a connection-error toast.
 */
package br.com.mitario.ui.activities;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import br.com.mitario.AppState;
import br.com.mitario.R;
import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.area.AreaEndpoint;
import br.com.mitario.endpoints.area.TrainingResult;
import br.com.mitario.endpoints.area.data.Training;
import br.com.mitario.endpoints.driver.DriverEndpoint;
import br.com.mitario.endpoints.driver.DriverInfoResult;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Driver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

public class TrainingActivity extends BaseActivity {
    @BindView(R.id.btSend) Button mButton;
    @BindView(R.id.webviewvideo) WebView mWebView;

    private DriverEndpoint mDriverEndpoint;
    private EndpointCallback mPatchDriverCallback = new EndpointCallback() {
        @Override
        public void onEndpointResultReceived(AbstractEndpointResult result) {
            // Progress is hidden before branching, so the follow-up retrieveDriver call runs
            // without it.
            hideProgress();
            if (result.isSuccess()) {
                mDriverEndpoint.retrieveDriver(mRetrieveDriverCallback);
            } else {
                showToast(R.string.error_conection);
            }
        }
    };

    /**
     * Concatenated as start, src, video id, end: HTML_START leaves the iframe tag open, and
     * HTML_END supplies the closing quote of src and the rest of the tag.
     */
    private static final String HTML_START = "<html><body><center><iframe width=\"1120\" height=\"730\"";
    private static final String HTML_END = "\" frameborder=\"0\" allowfullscreen></iframe></center></body></html>";
    private static final String HTML_YOUTUBE_SRC = " src=\"https://www.youtube.com/embed/";
    private Training mTraining;
    private AreaEndpoint mAreaEndpoint;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_training);
        ButterKnife.bind(this);

        mDriverEndpoint = new DriverEndpoint();
        mAreaEndpoint = new AreaEndpoint();
        mAreaEndpoint.getTraining(new EndpointCallback<TrainingResult>() {
            @Override
            public void onEndpointResultReceived(TrainingResult result) {
                // On failure mTraining stays null and loadVideo does nothing, leaving the WebView
                // blank.
                if (result.isSuccess()) {
                    mTraining = result.training;
                    loadVideo();
                }
            }
        }, AppState.getInstance().getAreaCode());
    }

    @OnClick(R.id.btSend)
    public void onButtonSendClick(View view) {
        showProgress();
        mDriverEndpoint.patchDriver(setupParameters(), mPatchDriverCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JavaScript is enabled before any load so the embedded player can run. Resume may come
        // before the fetch returns; mTraining is then null and the fetch callback's own loadVideo
        // does the first load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        loadVideo();
    }

    private void loadVideo() {
        if (mTraining != null) {
            Point mPoint = new Point();
            getWindowManager().getDefaultDisplay().getSize(mPoint);

            // Overview mode with a wide viewport zooms the WebView out so the fixed-size iframe
            // fits the screen.
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
            StringBuilder mBuilder = new StringBuilder();
            mBuilder.append(HTML_START)
                    .append(HTML_YOUTUBE_SRC)
                    .append(mTraining.videoId)
                    .append(HTML_END);
            mWebView.loadData(mBuilder.toString(), "text/html", "utf-8");
        }
    }

    private HashMap<String, Object> setupParameters() {
      HashMap<String, Object> mParameters = new HashMap<>();
      // DriverManager must already hold a driver here; its preSignUpNextStep is sent as the
      // completed step.
      mParameters.put("completed_pre_sign_up_step", DriverManager.getInstance().getDriver().preSignUpNextStep);
      return mParameters;
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    public void hideProgress() {
        super.dismissProgress();
    }

    public void showToast(int pStringId) {
        Toast.makeText(this, pStringId, Toast.LENGTH_SHORT).show();
    }

    private EndpointCallback mRetrieveDriverCallback = new EndpointCallback<DriverInfoResult>() {
        @Override
        public void onEndpointResultReceived(DriverInfoResult driverInfoResult) {
            Driver driver = driverInfoResult.driver;
            // A null driver leaves the screen open with no message.
            if (driver != null) {
                DriverManager.getInstance().setDriver(driver);
                finish();
            }
        }
    };
}
