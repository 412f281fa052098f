/*
 * Fills a received message row that has a date header above it. It shows the message body, the
 * send time and the header date, with both dates formatted using the view's context.
 */
package com.cydaza.hermes.presentation.chat.adapter.holder

import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.TextView
import com.cydaza.hermes.R
import com.cydaza.hermes.domain.extension.getMessageText
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.presentation.chat.adapter.Adapter
import com.cydaza.hermes.presentation.extension.getMessageHeaderDate
import com.cydaza.hermes.presentation.extension.getMessageTime

class ReceivedMessageHeaderViewHolder(val view: View): BaseViewHolder<Message>(view) {

  override fun bind(item: Message, onClickListener: Adapter.OnItemClickListener<Message>?) {

    //Message
    view.findViewById<AppCompatTextView>(R.id.textViewChatReceivedMessage).let {
      it.text = item.getMessageText()
    }

    //Time
    view.findViewById<TextView>(R.id.textViewMessageTime).let {
      // A null sentDate sets the text to null, which clears any time left over from a recycled
      // row.
      it.text = item.sentDate?.getMessageTime(view.context)
    }

    //Header Date
    view.findViewById<TextView>(R.id.textViewHeaderMessageDate).let {
      // This follows the same null rule as the time, so a missing date leaves the header empty.
      it.text = item.sentDate?.getMessageHeaderDate(view.context)
    }

  }
}
