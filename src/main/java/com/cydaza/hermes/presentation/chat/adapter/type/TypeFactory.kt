/*
 * Maps an item and the item before it to a view type, then builds that type's holder.
 */
package com.cydaza.hermes.presentation.chat.adapter.type

import android.view.View
import com.cydaza.hermes.presentation.chat.adapter.holder.BaseViewHolder

interface TypeFactory<T> {
    fun type(item: T, previousItem: T?): Int
    fun holder(type: Int, view: View): BaseViewHolder<T>
}
