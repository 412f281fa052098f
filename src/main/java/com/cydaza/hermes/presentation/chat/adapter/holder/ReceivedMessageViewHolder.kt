/*
 * Fills a plain received message row with the message body and its send time, formatted using the
 * view's context.
 */
package com.cydaza.hermes.presentation.chat.adapter.holder

import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.TextView
import com.cydaza.hermes.R
import com.cydaza.hermes.domain.extension.getMessageText
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.presentation.chat.adapter.Adapter
import com.cydaza.hermes.presentation.extension.getMessageTime

class ReceivedMessageViewHolder(val view: View) : BaseViewHolder<Message>(view) {

  override fun bind(item: Message, onClickListener: Adapter.OnItemClickListener<Message>?) {

    //Body
    view.findViewById<AppCompatTextView>(R.id.textViewChatReceivedMessage).let {
      it.text = item.getMessageText()
    }

    //Time
    view.findViewById<TextView>(R.id.textViewMessageTime).let {
      // When sentDate is null, the text becomes null and the field shows empty rather than a stale
      // time from a reused row.
      it.text = item.sentDate?.getMessageTime(view.context)
    }

  }

}
