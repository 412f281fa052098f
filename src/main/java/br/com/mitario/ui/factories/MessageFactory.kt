package br.com.mitario.ui.factories

import android.content.Context
import android.view.View
import br.com.mitario.ui.factories.MessageInfo.MessageType.*
import br.com.mitario.ui.presenters.messaging.HeaderMessagePresenter
import br.com.mitario.ui.presenters.messaging.ItemMessagePresenter
import java.util.Locale

object MessageFactory {

    /**
     * Retrieves the correct item view for the message.
     *
     * @param messageInfo The message info
     * @param context The context
     *
     * @return The correspondent item view, or null, if error
     */
    @JvmStatic
    fun getItemViewForMessage(messageInfo: MessageInfo, context: Context): View?
            = when (messageInfo.type) {
        // Item and header types use different presenters, and any other type yields null.
        CALL_PASSENGER, SMS, MESSAGE -> ItemMessagePresenter(messageInfo, context).buildPresenter()
        // getHeaderView routes through here. Its text is upper-cased with the device's default
        // locale, so casing follows the user's language rules. Passing an item type there yields
        // an item view instead of a header.
        HEADER_TELEPHONY, HEADER_MESSAGE -> HeaderMessagePresenter(messageInfo, context).buildPresenter()
        else -> null
    }

    /**
     * Generate a view given a message.
     *
     * @param stringId The header text
     * @param context The contexto to create the view
     * @param type The type of the view
     * @param resId The drawable id
     *
     * @return The correct instance of the view, or null, if error
     */
    @JvmStatic
    fun getHeaderView(stringId: Int, context: Context, type: MessageInfo.MessageType,
                      resId: Int): View?
            = getItemViewForMessage(MessageInfo(
            context.getResources().getString(stringId).toUpperCase(Locale.getDefault()), type, resId
    ), context)

}
