/*
 * Shows a push message and links to its details. newInstance copies the message text, details URL
 * and campaign id into the arguments bundle. onCreateView reads them back, fills the text view and
 * sends taps on both the button and the whole container to one handler. That handler reports the
 * campaign as read and opens a WebViewActivity. Because the values live in the arguments bundle, a
 * recreated fragment rebuilds the same content.
 */
package br.com.mitario.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.data.net.okhttp.push.PushEndpoint;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.domain.PushMessage;
import br.com.mitario.shared.presentation.di.Injectable;
import br.com.mitario.ui.activities.WebViewActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

public class InAppNotificationFragment extends BaseFragment implements Injectable {

    public static final String ARGS_NOTIFICATION_MESSAGE = "notification_message";
    public static final String ARGS_NOTIFICATION_DETAILS_URL = "notification_details_url";
    public static final String ARGS_NOTIFICATION_CAMPAIGN_ID = "notification_campaign_id";

    @Inject Preferences mPreferences;

    @BindView(R.id.notification_text) TextView mTvMessageView;
    @BindView(R.id.notification_info) Button mBtNotificationInfo;
    @BindView(R.id.notification_container) View mNotificationContainer;

    private String mUrl;
    private String mCampaignId;
    private PushEndpoint mPushEndpoint;

    /**
     * Values go into the arguments Bundle, which the framework keeps, so a fragment rebuilt
     * through the no-arg constructor still has them. Null strings from the PushMessage are stored
     * as null.
     */
    public static InAppNotificationFragment newInstance(PushMessage pushMessage) {
        Bundle args = new Bundle();
        args.putString(ARGS_NOTIFICATION_MESSAGE, pushMessage.getText());
        args.putString(ARGS_NOTIFICATION_DETAILS_URL, pushMessage.getUrl());
        args.putString(ARGS_NOTIFICATION_CAMPAIGN_ID, pushMessage.getCampaignId());
        InAppNotificationFragment fragment = new InAppNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_app_notification, container, false);

        ButterKnife.bind(this, view);

        // getArguments() is set only when the fragment came from newInstance, so this is the only
        // way the fragment should be created.
        mUrl = getArguments().getString(ARGS_NOTIFICATION_DETAILS_URL);
        mCampaignId = getArguments().getString(ARGS_NOTIFICATION_CAMPAIGN_ID);
        String notificationMessage = getArguments().getString(ARGS_NOTIFICATION_MESSAGE);
        mTvMessageView.setText(notificationMessage);

        mBtNotificationInfo.setOnClickListener(v -> startDetailsActivity());
        mNotificationContainer.setOnClickListener(v -> startDetailsActivity());

        // Listeners fire only after the view is returned, so mPushEndpoint is always set by the
        // time startDetailsActivity runs.
        mPushEndpoint = new PushEndpoint();

        return view;
    }

    /**
     * Both click targets end here, so each tap sends one read report for mCampaignId before
     * opening the web view with the stored URL and the R.string.message title.
     */
    private void startDetailsActivity() {
        mPushEndpoint.sendPushReadStatus(mCampaignId);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("br.com.mitario.extra.WEBVIEW_URL", mUrl);
        intent.putExtra("br.com.mitario.extra.WEBVIEW_TITLE", getResources().getString(R.string.message));
        startActivity(intent);
    }
}
