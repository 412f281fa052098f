/*
 * Shows an array of items in a RecyclerView, where a TypeFactory picks each row's view type from
 * the item and the one before it. That type is inflated as a layout resource, and the factory then
 * builds the holder for it. Clicks reach whatever listener is set at bind time.
 */
package com.cydaza.hermes.presentation.chat.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cydaza.hermes.presentation.chat.adapter.holder.BaseViewHolder
import com.cydaza.hermes.presentation.chat.adapter.type.TypeFactory

class Adapter<T>(private var items: Array<T>, private val typeFactory: TypeFactory<T>) : RecyclerView.Adapter<BaseViewHolder<T>>() {

  var onItemClickListener: OnItemClickListener<T>? = null

  /**
   * Replaces the whole array and redraws every row before running the callback, so the callback
   * already sees the new data.
   */
  fun setItems(items: Array<T>, onDataSetChanged: () -> Unit = { }) {
    this.items = items
    notifyDataSetChanged()
    onDataSetChanged()
  }

  fun isEmpty(): Boolean = items.isEmpty()

  override fun getItemCount(): Int = this.items.size

  override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) =
          holder.run { this.bind(this@Adapter.items[position], this@Adapter.onItemClickListener) }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
    val inflatedView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    return typeFactory.holder(viewType, inflatedView)
  }

  override fun getItemViewType(position: Int): Int {
    // Position 0 has no predecessor, so the factory receives null there.
    val previousItem = if (position > 0) items[position - 1] else null
    return typeFactory.type(items[position], previousItem)
  }

  interface OnItemClickListener<in T> {
    fun onItemClick(item: T)
  }
}
