/*
 * Binds a compact suggestion row by showing its text. A tap anywhere on the row passes the bound
 * suggestion to the listener.
 */
package com.cydaza.hermes.presentation.chat.adapter.holder

import android.support.v7.widget.AppCompatTextView
import android.view.View
import com.cydaza.hermes.R
import com.cydaza.hermes.domain.model.MessageSuggestion
import com.cydaza.hermes.presentation.chat.adapter.Adapter

class MessageSuggestionViewHolder(val view: View) : BaseViewHolder<MessageSuggestion>(view) {

  override fun bind(item: MessageSuggestion, onClickListener: Adapter.OnItemClickListener<MessageSuggestion>?) {
    this.view.findViewById<AppCompatTextView>(R.id.textViewChatSuggestedMessage).let {
      it.text = item.text
    }

    // The click handler is reset on each bind, so a recycled row reports only its current item.
    this.view.setOnClickListener { onClickListener?.onItemClick(item) }
  }

}
