/*
 * Turns one MessageInfo into a clickable row: buildPresenter sets the title and a click listener,
 * and each click dispatches on the info's type to one of three actions. The call and SMS actions
 * check the phone first and show a short toast when it is missing or no app can take the request.
 * No state is kept between clicks beyond the MessageInfo given at construction.
 */
package br.com.mitario.ui.presenters.messaging;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.application.services.PubNubService;
import br.com.mitario.core.exceptions.InvalidPhoneNumberException;
import br.com.mitario.core.extensions.ContextUtils;
import br.com.mitario.data.bus.events.message.MessageSentEvent;
import br.com.mitario.ui.factories.MessageInfo;
import br.com.mitario.ui.presenters.bases.BaseInfoPresenter;

import de.greenrobot.event.EventBus;

/**
 * One option of the messaging list. A preset message is sent to the passenger through
 * PubNubService by its id, a call option opens the dialer and an SMS option the SMS app, both
 * with the passenger's phone.
 */
public class ItemMessagePresenter extends BaseInfoPresenter {

    private final MessageInfo mMessageInfo;

    public ItemMessagePresenter(MessageInfo messageInfo, Context context) {
        super(R.layout.item_message_option, context);
        mMessageInfo = messageInfo;
    }

    @Override
    public View buildPresenter() {
        ((TextView) mInfoView.findViewById(R.id.tv_message_option)).setText(mMessageInfo.getTitle());
        mInfoView.setOnClickListener(v -> onOptionClick());
        return mInfoView;
    }

    private void onOptionClick() {
        // A type outside these three cases matches no branch, so the click does nothing.
        switch (mMessageInfo.getType()) {
            case MESSAGE:
                sendMessage();
                break;
            case CALL_PASSENGER:
                callPassenger();
                break;
            case SMS:
                sendSms();
                break;
        }
    }

    /**
     * The sent event closes the messaging options.
     */
    private void sendMessage() {
        Intent intent = new Intent(mContext, PubNubService.class);
        intent.putExtra(PubNubService.EXTRA_MESSAGE_ID, mMessageInfo.getId());
        mContext.startService(intent);
        // startService returns before the service has handled the id, so this event does not mean
        // the message was delivered.
        EventBus.getDefault().post(new MessageSentEvent());
    }

    private void callPassenger() {
        try {
            // Only a null phone takes the not-registered toast here; a blank one is passed on to
            // makeDial.
            if (mMessageInfo.getPhone() == null) {
                throw new InvalidPhoneNumberException();
            }
            ContextUtils.makeDial(mContext, mMessageInfo.getPhone());
        } catch (InvalidPhoneNumberException e) {
            Toast.makeText(mContext, R.string.phone_not_registered, Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, R.string.dial_app_not_found_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendSms() {
        if (mMessageInfo.getPhone() == null || mMessageInfo.getPhone().trim().isEmpty()) {
            Toast.makeText(mContext, R.string.phone_not_registered, Toast.LENGTH_SHORT).show();
            return;
        }
        // Uri.encode escapes the number, so "+55 11" becomes "smsto:%2B55%2011".
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(mMessageInfo.getPhone())));
        // Checking resolveActivity first means a missing SMS app shows a toast instead of
        // startActivity throwing ActivityNotFoundException.
        if (smsIntent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(smsIntent);
        } else {
            Toast.makeText(mContext, R.string.dial_app_not_found_error, Toast.LENGTH_SHORT).show();
        }
    }
}
