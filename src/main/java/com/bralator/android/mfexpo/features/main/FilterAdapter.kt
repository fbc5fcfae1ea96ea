/*
 * Shows filters as checkbox rows and toggles them in place. A row tap flips the bound FilterUI's
 * isSelected, mirrors it on the checkbox and then passes that same object to onItemClickListener.
 * Because the change is stored in the item itself, it survives rebinding and scrolling.
 * replaceItems swaps the list's contents and redraws every row.
 */
package com.bralator.android.mfexpo.features.main

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.ui.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_main_drawer_view_holder.*

class FilterAdapter(private val items: ArrayList<FilterUI>) :
    RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    var onItemClickListener: ((FilterUI) -> Unit?)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(parent.inflate(R.layout.item_main_drawer_view_holder))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun replaceItems(elements: List<FilterUI>) {
        items.clear()
        items.addAll(elements)
        notifyDataSetChanged()
    }

    inner class FilterViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Set in bind; the row listener from init reads it, so a recycled holder toggles the
         * filter it now shows.
         */
        private lateinit var item: FilterUI

        init {
            containerView.setOnClickListener {
                item.isSelected = !item.isSelected
                checkBox.isChecked = item.isSelected
                onItemClickListener?.invoke(item)
            }
        }

        fun bind(item: FilterUI) {
            this@FilterViewHolder.item = item
            checkBox.text = item.name
            checkBox.isChecked = item.isSelected
        }
    }
}
