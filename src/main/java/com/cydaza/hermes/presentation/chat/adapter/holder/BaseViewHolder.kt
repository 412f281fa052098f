/*
 * Defines the contract each chat row holder follows: fill the row from one item and an optional
 * click listener.
 */
package com.cydaza.hermes.presentation.chat.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import com.cydaza.hermes.presentation.chat.adapter.Adapter

abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
  abstract fun bind(item: T, onClickListener: Adapter.OnItemClickListener<T>?)
}
