/*
 * Shows a borderless dialog pinned to the top of the screen that lists contact options for a
 * ride's passenger: a messages header followed by preset messages, then a telephony header with
 * call and SMS items. onCreateDialog reads the ride header arguments, builds the dialog and
 * inflates its root view in configDialogSpecs, then fills the option container and posts an opened
 * event in initComponents. onDismiss posts the matching closed event on the default EventBus.
 * configDialogSpecs must run before initComponents, because initComponents reads mRootView and
 * mMessagingDialog.
 */
package br.com.mitario.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.bus.events.message.MessageClosedEvent;
import br.com.mitario.data.bus.events.message.MessageOpenedEvent;
import br.com.mitario.domain.manager.MessageManager;
import br.com.mitario.ui.factories.MessageFactory;
import br.com.mitario.ui.factories.MessageInfo;
import br.com.mitario.ui.factories.RideHeaderArgs;

import de.greenrobot.event.EventBus;

public class MessagingOptionsFragment extends DialogFragment {

    /**
     * Arguments key under which the caller must put a parcelable RideHeaderArgs; onCreateDialog
     * reads it back.
     */
    public static final String EXTRA_RIDE_HEADER_ARGS = "extra_ride_header_args";

    /**
     * Read from the arguments; initComponents and fillTelephony dereference it for the passenger
     * name, the phone and the call label.
     */
    private RideHeaderArgs mRideHeaderArgs;

    private Dialog mMessagingDialog;
    private View mRootView;
    private LinearLayout mMessageOptions;

    /**
     * The framework recreates fragments through this no-arg constructor, so any input must come
     * through the arguments bundle.
     */
    public MessagingOptionsFragment() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the field stays null.
        if (getArguments() != null) {
            mRideHeaderArgs = getArguments().getParcelable(EXTRA_RIDE_HEADER_ARGS);
        }

        // Creates the dialog and root view that initComponents uses next.
        configDialogSpecs();
        initComponents();
        return mMessagingDialog;
    }

    /**
     * Shared by the send-message button, the dead container and the top area. Dismissing the
     * fragment dismisses its dialog, which reaches onDismiss and posts the closed event.
     */
    View.OnClickListener mDismissClick = view -> dismiss();

    private void initComponents() {
        mMessageOptions = (LinearLayout) mRootView.findViewById(R.id.container_options);
        mMessageOptions.getLayoutParams().height = 0;
        TextView name = (TextView) mRootView.findViewById(R.id.tv_passenger_name);
        name.setText(mRideHeaderArgs.getPassenger().getName());
        mRootView.findViewById(R.id.bt_send_message).setOnClickListener(mDismissClick);
        mRootView.findViewById(R.id.dead_container).setOnClickListener(mDismissClick);
        mRootView.findViewById(R.id.rl_top).setOnClickListener(mDismissClick);
        // A touch outside cancels the dialog, and a cancel also dismisses it, so the closed event
        // is posted on this path too.
        mMessagingDialog.setCanceledOnTouchOutside(true);

        fillOptions();
        // Posted after the options are filled, once for each dialog this fragment creates.
        sendOpenedEvent();
    }

    private void configDialogSpecs() {
        mMessagingDialog = new Dialog(getActivity(), R.style.Dialog_No_Border);
        mRootView = View.inflate(getActivity(), R.layout.fragment_messaging, null);
        // Android requires window features to be requested before setContentView, so this line
        // must stay above the next one.
        mMessagingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMessagingDialog.setContentView(mRootView);
        // Anchors the dialog to the top edge and stretches it across the full width.
        mMessagingDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
    }

    private void sendClosesEvent() {
        EventBus.getDefault().post(new MessageClosedEvent());
    }

    private void sendOpenedEvent() {
        EventBus.getDefault().post(new MessageOpenedEvent());
    }

    /**
     * Views are appended in call order, so the messages section always comes before the telephony
     * section.
     */
    private void fillOptions() {
        fillMessages();
        fillTelephony();
    }

    private void fillMessages() {
        mMessageOptions.addView(MessageFactory.getHeaderView(R.string.send_message,
                                                            getActivity(),
                                                            MessageInfo.MessageType.HEADER_MESSAGE,
                                                            R.drawable.ico_messages_yellow));

        // Each preset message from MessageManager becomes one row, in the order the list returns
        // them.
        for (MessageInfo messageInfo : MessageManager.getInstance().toMessageInfo()) {
            addMessageInfo(messageInfo);
        }
    }

    private void fillTelephony() {
        View view = MessageFactory.getHeaderView(R.string.telephony,
                                                getActivity(),
                                                MessageInfo.MessageType.HEADER_TELEPHONY,
                                                R.drawable.ico_phone_yellow);
        mMessageOptions.addView(view);

        // The ride may carry its own call label; when it is empty, the default call_passenger
        // string is used instead.
        String labelCall = mRideHeaderArgs.getRide().labelCallPassenger;
        if (StringUtils.isEmpty(labelCall)) {
            labelCall = getString(R.string.call_passenger);
        }

        // The call item and the SMS item both carry the passenger's phone, and only their message
        // types differ.
        addMessageInfo(new MessageInfo(labelCall,
                MessageInfo.MessageType.CALL_PASSENGER,
                mRideHeaderArgs.getPassenger().getPhone()));
        addMessageInfo(new MessageInfo(getString(R.string.send_sms),
                                        MessageInfo.MessageType.SMS,
                                        mRideHeaderArgs.getPassenger().getPhone()));
    }

    private void addMessageInfo(MessageInfo messageInfo) {
        // The factory may return null for a message, and then nothing is added for it.
        View oMessageOption = MessageFactory.getItemViewForMessage(messageInfo, getActivity());
        if (oMessageOption != null) {
            mMessageOptions.addView(oMessageOption);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Posted before super.onDismiss on every dismissal path, whether a click, an outside touch
        // or a back press.
        sendClosesEvent();
        super.onDismiss(dialog);
    }

}
