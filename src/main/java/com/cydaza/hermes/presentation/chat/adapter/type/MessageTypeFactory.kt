/*
 * Picks a layout for each chat message from two facts: whether the current user sent it, and
 * whether it starts a new day after the message before it. It then builds the view holder for that
 * layout. The layout resource id also serves as the view type, so type and holder must stay in
 * step. Any id that type returns without a matching branch in holder makes holder throw.
 */
package com.cydaza.hermes.presentation.chat.adapter.type

import android.view.View
import com.cydaza.hermes.R
import com.cydaza.hermes.domain.extension.isSentMessage
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.presentation.chat.adapter.holder.BaseViewHolder
import com.cydaza.hermes.presentation.chat.adapter.holder.ReceivedMessageHeaderViewHolder
import com.cydaza.hermes.presentation.chat.adapter.holder.ReceivedMessageViewHolder
import com.cydaza.hermes.presentation.chat.adapter.holder.SentMessageHeaderViewHolder
import com.cydaza.hermes.presentation.chat.adapter.holder.SentMessageViewHolder
import com.cydaza.hermes.presentation.extension.areTheSameDay

internal class MessageTypeFactory(
    private val currentUserId: String
) : TypeFactory<Message> {
    /**
     * Branch order matters: the header check for sent messages must come before the plain sent
     * case, or sent headers would never be chosen.
     */
    override fun type(item: Message, previousItem: Message?): Int{
        return when{
            item.isSentMessage(currentUserId) && item.isHeader(previousItem) -> R.layout.item_sent_message_header
            item.isSentMessage(currentUserId) -> R.layout.item_sent_message
            !item.isSentMessage(currentUserId) && item.isHeader(previousItem) -> R.layout.item_received_message_header
            else -> R.layout.item_received_message
        }
    }

    override fun holder(type: Int, view: View): BaseViewHolder<Message> =
        when(type) {
            R.layout.item_received_message -> ReceivedMessageViewHolder(view)
            R.layout.item_received_message_header -> ReceivedMessageHeaderViewHolder(view)
            R.layout.item_sent_message -> SentMessageViewHolder(view)
            R.layout.item_sent_message_header -> SentMessageHeaderViewHolder(view)
            else -> throw RuntimeException("Illegal view type")
        }

    // A message shows a date header unless it was sent on the same day as the previous one
    private fun Message.isHeader(previousItem: Message?): Boolean {
        if (previousItem == null) return true
        // A message after one with no sent date always gets a header.
        if (previousItem.sentDate == null) return true
        // An undated message after a dated one never gets a header; with both dated, 10:00 and
        // 18:00 on the same day give no header.
        if (sentDate == null) return false
        return !sentDate.areTheSameDay(previousItem.sentDate)
    }
}
