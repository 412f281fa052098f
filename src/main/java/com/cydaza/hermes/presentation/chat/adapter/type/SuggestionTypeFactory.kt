/*
 * Gives every message suggestion the same layout, chosen by a boolean attribute in the context's
 * theme. It builds the holder for the compact or the expanded variant to match.
 */
package com.cydaza.hermes.presentation.chat.adapter.type

import android.content.Context
import android.util.TypedValue
import android.view.View
import com.cydaza.hermes.R
import com.cydaza.hermes.domain.model.MessageSuggestion
import com.cydaza.hermes.presentation.chat.adapter.holder.BaseViewHolder
import com.cydaza.hermes.presentation.chat.adapter.holder.ExpandedMessageSuggestionViewHolder
import com.cydaza.hermes.presentation.chat.adapter.holder.MessageSuggestionViewHolder

internal class SuggestionTypeFactory(private val context: Context) : TypeFactory<MessageSuggestion> {

    /**
     * Resolved once per factory and cached. If the attribute is missing from the theme,
     * resolveAttribute leaves data at its default of 0, which is not trueAttributeValue, so the
     * compact layout is used.
     */
    private val isExpandedLayout: Boolean by lazy {
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.hermesEnableExpandedLayout, value, true)
        value.data == trueAttributeValue
    }

    /**
     * previousItem is ignored, so every suggestion in a list shares one layout.
     */
    override fun type(item: MessageSuggestion, previousItem: MessageSuggestion?) =
        if (isExpandedLayout) R.layout.item_suggested_message_expanded else R.layout.item_suggested_message

    override fun holder(type: Int, view: View): BaseViewHolder<MessageSuggestion> =
        when(type) {
            R.layout.item_suggested_message_expanded -> ExpandedMessageSuggestionViewHolder(view)
            R.layout.item_suggested_message -> MessageSuggestionViewHolder(view)
            else -> throw RuntimeException("Illegal view type")
        }

    companion object {
        private const val trueAttributeValue = -1
    }

}
