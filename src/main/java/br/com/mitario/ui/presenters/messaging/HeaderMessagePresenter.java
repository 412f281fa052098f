/*
 * Fills the message options' header row from one MessageInfo: buildPresenter writes the icon and
 * title into mInfoView from the base class and returns it.
 */
package br.com.mitario.ui.presenters.messaging;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.ui.factories.MessageInfo;
import br.com.mitario.ui.presenters.bases.BaseInfoPresenter;

/**
 * Section header of the messaging options: the info's icon and its (already upper-cased) title.
 */
public class HeaderMessagePresenter extends BaseInfoPresenter {

    private final MessageInfo mMessageInfo;

    public HeaderMessagePresenter(MessageInfo messageInfo, Context context) {
        // The layout is fixed here, unlike presenters such as PassengerView that take a layout id
        // from their caller.
        super(R.layout.item_message_option_header, context);
        mMessageInfo = messageInfo;
    }

    @Override
    public View buildPresenter() {
        ((ImageView) mInfoView.findViewById(R.id.iv_message_option_icon)).setImageResource(mMessageInfo.getResId());
        ((TextView) mInfoView.findViewById(R.id.tv_message_option_header)).setText(mMessageInfo.getTitle());
        // The same view that was filled is returned, so a repeated call rewrites one row.
        return mInfoView;
    }
}
