/*
 * Binds rows of a push message cursor to list rows, each showing the text, a formatted receive
 * time and a call-to-action label. It starts with no cursor, so the list is empty until one is
 * supplied. Columns are read by the fixed indexes in PushesQuery, which assume the cursor was
 * queried in the PROJECTION order. A tap opens a web view when the row has a URL and the
 * notification screen otherwise, and getItem rebuilds a PushMessage from a cursor row.
 */
package br.com.mitario.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.domain.PushMessage;
import br.com.mitario.ui.activities.NotificationActivity;
import br.com.mitario.ui.activities.WebViewActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PushMessageAdapter extends CursorAdapter {

    private final LayoutInflater mLayoutInflater;

    public PushMessageAdapter(Context context) {
        // Flags 0 turn off both auto-requery and content-observer registration, so the adapter
        // changes only when a cursor is given to it.
        super(context, null, 0);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.row_list_lobby_message, parent, false);
        // Child views are looked up once per inflated row and kept in the tag, so bindView only
        // reads the holder.
        ViewHolder holder = new ViewHolder();
        holder.messageView = (TextView) view.findViewById(R.id.txt_message);
        holder.timestampView = (TextView) view.findViewById(R.id.txt_received_date);
        holder.moreInfoView = view.findViewById(R.id.more_info);
        holder.callToActionLabel = (TextView) view.findViewById(R.id.push_call_to_action_label);
        holder.llMessage = (LinearLayout) view.findViewById(R.id.ll_message);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        final String pushUrl = cursor.getString(PushesQuery.URL);
        final String campaignId = cursor.getString(PushesQuery.CAMPAIGN_ID);
        final String pushMessage = cursor.getString(PushesQuery.TEXT);
        String pushTimestampStr = cursor.getString(PushesQuery.TIMESTAMP);

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.messageView.setText(pushMessage);

        Calendar cal = Calendar.getInstance();
        // The timestamp column holds epoch milliseconds as text; a null or non-numeric value makes
        // parseLong throw.
        cal.setTimeInMillis(Long.parseLong(pushTimestampStr));
        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT);
        holder.timestampView.setText(dateFormat.format(cal.getTime()));

        // An empty URL selects the notification screen with the call-to-action label. Otherwise
        // the label reads more info and a tap opens the URL.
        if (StringUtils.isEmpty(pushUrl)){
            holder.callToActionLabel.setText(context.getString(R.string.push_call_to_action_label));
            // Listeners are replaced on every bind, so a recycled row never keeps the action of
            // its previous message.
            holder.llMessage.setOnClickListener(v -> {
                startPushActivity(context, pushMessage, campaignId);
            });
        } else {
            holder.callToActionLabel.setText(context.getString(R.string.more_info));
            holder.llMessage.setOnClickListener(v -> {
                startWebViewActivity(context, pushUrl);

            });
        }
    }

    private void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("br.com.mitario.extra.WEBVIEW_URL", url);
        intent.putExtra("br.com.mitario.extra.WEBVIEW_TITLE", context.getString(R.string.message));
        context.startActivity(intent);
    }

    private void startPushActivity(Context context, String pushMessage, String campaignId){
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra("br.com.mitario.extra.PUSH_MESSAGE", pushMessage);
        // The notification screen gets an empty URL extra, matching the branch that chose it.
        intent.putExtra("br.com.mitario.extra.PUSH_URL", "");
        intent.putExtra("br.com.mitario.extra.PUSH_CAMPAIGN_ID", campaignId);
        context.startActivity(intent);
    }

    private static class ViewHolder {
        public TextView messageView;
        public TextView timestampView;
        public TextView callToActionLabel;
        public View moreInfoView;
        public LinearLayout llMessage;
    }

    private interface PushesQuery {
        /**
         * The index constants below are positions in this array: _ID 0, text 1, URL 2, timestamp
         * 3, campaign id 4.
         */
        String[] PROJECTION = {"_id", "push_text", "push_url", "push_timestamp", "push_campaign_id"};

        int _ID = 0;
        int TOKEN = 1;
        int TEXT= 1;
        int URL = 2;
        int TIMESTAMP = 3;
        int CAMPAIGN_ID = 4;
    }

    @Override
    public PushMessage getItem(int position) {
        String pushMessage;
        String pushUrl;
        String pushTimestamp;
        String campaignId;
        PushMessage message;

        Cursor cursor = getCursor();

        // Returns null when there is no usable cursor, so callers must handle a null message.
        if (cursor == null || cursor.isClosed()){
            return null;
        }

        // Moves the adapter's own cursor, leaving it on this row afterwards; the result of
        // moveToPosition is not checked.
        cursor.moveToPosition(position);
        pushMessage = cursor.getString(PushesQuery.TEXT);
        pushUrl = cursor.getString(PushesQuery.URL);
        pushTimestamp = cursor.getString(PushesQuery.TIMESTAMP);
        campaignId = cursor.getString(PushesQuery.CAMPAIGN_ID);
        message = new PushMessage(pushMessage, pushUrl, pushTimestamp, campaignId);

        return message;
    }
}
