/*
 * Renders the ride chat by giving each message one of four row types: sent or received, each with
 * or without a date header. ListView then recycles a convertView only into a row of the same
 * layout. getItemViewType settles both choices from the chat id prefix and from the timestamps of
 * the message and the one before it. getView reuses that type to pick the layout and the message
 * text id, and to decide whether to fill the date header.
 */
package br.com.mitario.ui.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.domain.Message;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Chat rows of the ride conversation. Messages whose chat id starts with "D" were sent by the
 * driver and sit on one side, the passenger's on the other. A row opens with a date header when
 * its day differs from the previous message's day.
 */
public class ChatMessageAdapter extends BaseAdapter {

    /**
     * A null chat id does not match the prefix, so such a message is shown as received.
     */
    private static final String DRIVER_CHAT_ID_PREFIX = "D";

    /**
     * Types must stay within 0 to getViewTypeCount() - 1, since ListView keeps one recycle bin per
     * type.
     */
    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_RECEIVED_HEADER = 1;
    private static final int TYPE_SENT = 2;
    private static final int TYPE_SENT_HEADER = 3;

    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Held by reference: the caller adds to it and calls notifyDataSetChanged.
     */
    private final List<Message> mMessages;

    public ChatMessageAdapter(Context context, List<Message> messages) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMessages = messages;
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Message getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type constants above; adding a type without raising this count
        // breaks recycling.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        boolean header = hasHeader(position);
        if (isSent(getItem(position))) {
            return header ? TYPE_SENT_HEADER : TYPE_SENT;
        }
        return header ? TYPE_RECEIVED_HEADER : TYPE_RECEIVED;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed before reuse, so a recycled convertView already has the layout that
        // getLayout gives for this type.
        int type = getItemViewType(position);
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(getLayout(type), parent, false);
        }

        Message message = getItem(position);
        // The sent and received layouts use different ids for the message text, so the id follows
        // the row's side.
        boolean sent = type == TYPE_SENT || type == TYPE_SENT_HEADER;
        TextView text = (TextView) view.findViewById(sent ? R.id.textViewChatSentMessage : R.id.textViewChatReceivedMessage);
        text.setText(message.getText());

        TextView time = (TextView) view.findViewById(R.id.textViewMessageTime);
        // A message without a time gets an empty string, so a recycled row does not keep the time
        // of the message it showed before.
        time.setText(hasTime(message)
                ? DateFormat.getTimeInstance(DateFormat.SHORT).format(toDate(message))
                : "");

        // Only the two header types look up and fill the date view.
        if (type == TYPE_SENT_HEADER || type == TYPE_RECEIVED_HEADER) {
            TextView header = (TextView) view.findViewById(R.id.textViewHeaderMessageDate);
            header.setText(hasTime(message)
                    ? DateUtils.formatDateTime(mContext, toDate(message).getTime(), DateUtils.FORMAT_SHOW_DATE)
                    : "");
        }

        return view;
    }

    private static int getLayout(int type) {
        switch (type) {
            case TYPE_SENT:
                return R.layout.item_sent_message;
            case TYPE_SENT_HEADER:
                return R.layout.item_sent_message_header;
            case TYPE_RECEIVED_HEADER:
                return R.layout.item_received_message_header;
            default:
                return R.layout.item_received_message;
        }
    }

    private static boolean isSent(Message message) {
        // Only a non-null id starting with "D" counts as sent.
        return message.getChatId() != null && message.getChatId().startsWith(DRIVER_CHAT_ID_PREFIX);
    }

    /**
     * The first row always has a header. A message without a time (passenger messages read from
     * the channel carry none) stays under the previous header.
     */
    private boolean hasHeader(int position) {
        if (position == 0) {
            return true;
        }
        Message message = getItem(position);
        Message previous = getItem(position - 1);
        // Example: if the previous message is at 23:50 and this one at 00:10 the next day, the
        // calendar days differ and a header is shown. If the previous message has no time but this
        // one does, a header is shown too.
        if (!hasTime(message)) {
            return false;
        }
        return !hasTime(previous) || !isSameDay(toDate(previous), toDate(message));
    }

    private static boolean hasTime(Message message) {
        // A zero or negative timestamp means no time is known.
        return message.getTimestamp() > 0;
    }

    /**
     * The timestamp is in seconds.
     */
    private static Date toDate(Message message) {
        // Multiplies before the cast to keep fractions of a second. For example, 1500000000.5 s
        // becomes 1500000000500 ms.
        return new Date((long) (message.getTimestamp() * 1000));
    }

    private static boolean isSameDay(Date first, Date second) {
        // Calendar.getInstance uses the default time zone, so days are split at local midnight.
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
