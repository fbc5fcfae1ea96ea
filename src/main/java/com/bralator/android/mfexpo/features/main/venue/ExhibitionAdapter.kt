/*
 * Shows Exhibition entries in a RecyclerView, with each row showing a title, a description and an
 * optional redirect button. The adapter owns its backing list, and replaceExhibitions swaps the
 * whole contents. Every holder sends button taps to the one adapter-level onRedirectClick
 * callback.
 */
package com.bralator.android.mfexpo.features.main.venue

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bralator.android.common.domain.model.Exhibition
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.ui.gone
import com.bralator.android.mfexpo.ui.inflate
import com.bralator.android.mfexpo.ui.setSafeClickListener
import com.bralator.android.mfexpo.ui.show
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_exhibition.*

class ExhibitionAdapter(
    private val items: ArrayList<Exhibition>
) : RecyclerView.Adapter<ExhibitionAdapter.ExhibitionViewHolder>() {

    // Holders read this when a tap happens, not when they are created, so it can be set after the
    // list is shown; while it is null, taps do nothing.
    var onRedirectClick: (() -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExhibitionViewHolder {
        return ExhibitionViewHolder(parent.inflate(R.layout.item_exhibition))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ExhibitionViewHolder, pos: Int) {
        holder.bind(items[pos])
    }

    // Empties and refills the list the adapter was built with, then redraws every row because no
    // per-item changes are worked out.
    fun replaceExhibitions(elements: List<Exhibition>) {
        items.clear()
        items.addAll(elements)
        notifyDataSetChanged()
    }

    inner class ExhibitionViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        init {
            btnRedirect.setSafeClickListener {
                onRedirectClick?.invoke()
            }
        }
        fun bind(exhibition: Exhibition) {
            tvTitle.text = exhibition.title
            tvDescription.text = exhibition.description
            // Visibility is set on every bind because a recycled holder still has the previous
            // item's button state.
            if (exhibition.isRedirectButton) {
                btnRedirect.show()
            } else if (!exhibition.isRedirectButton) {
                btnRedirect.gone()
            }
        }
    }
}
