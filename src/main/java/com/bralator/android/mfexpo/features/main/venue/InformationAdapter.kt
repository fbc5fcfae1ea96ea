/*
 * Lists Information entries in a RecyclerView, with one row per item showing its title and
 * description. The adapter keeps and changes the ArrayList handed to its constructor, and
 * replaceInformations is the way to load new data.
 */
package com.bralator.android.mfexpo.features.main.venue

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bralator.android.common.domain.model.Information
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.ui.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_information_view_holder.*

class InformationAdapter(
    private val items: ArrayList<Information>
) : RecyclerView.Adapter<InformationAdapter.InformationViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InformationViewHolder {
        return InformationViewHolder(parent.inflate(R.layout.item_information_view_holder))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: InformationViewHolder, pos: Int) {
        holder.bind(items[pos])
    }

    // Copies the elements into the adapter's own list and redraws all rows, so later edits to the
    // passed list do nothing until this is called again.
    fun replaceInformations(elements: List<Information>) {
        items.clear()
        items.addAll(elements)
        notifyDataSetChanged()
    }

    inner class InformationViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(information: Information) {
            tvTitle.text = information.title
            tvDescription.text = information.description
        }
    }
}
