/*
 * Shows CompanySpeech rows in a RecyclerView, highlights one selected row and passes clicks to an
 * optional callback. The adapter owns a mutable list, and replaceItems swaps its contents
 * wholesale. Each view holder keeps the item and position from its last bind. Its click handler
 * writes that position into the adapter's shared selectedPosition, rebinds every row so the
 * backgrounds update, then invokes the listener.
 */
package com.bralator.android.mfexpo.features.main.company

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bralator.android.common.domain.model.CompanySpeech
import com.bralator.android.common.extensions.NON_SET
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.features.common.CircularImageView
import com.bralator.android.mfexpo.features.common.CustomTextView
import com.bralator.android.mfexpo.ui.inflate
import com.bralator.android.mfexpo.ui.loadImage
import com.bralator.android.mfexpo.ui.setSafeClickListener
import kotlinx.android.extensions.LayoutContainer

class CompanyAdapter(private val items: ArrayList<CompanySpeech>) :
    RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder>() {

    var onItemClickListener: ((item: CompanySpeech) -> Unit)? = null
    /**
     * Holds Int.NON_SET until the first click; each bind compares its row position against this
     * value to choose the background.
     */
    private var selectedPosition = Int.NON_SET

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        return parent.inflate(R.layout.item_company_view_holder).run {
            CompanyViewHolder(this)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Refills the same list the adapter was constructed with. selectedPosition is not reset, so
     * the row at the same index stays highlighted after a replacement.
     */
    fun replaceItems(element: List<CompanySpeech>) {
        items.clear()
        items.addAll(element)
        notifyDataSetChanged()
    }

    inner class CompanyViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        private lateinit var company: CompanySpeech
        /**
         * The click handler reads this value, and bind updates it on every rebind, so a recycled
         * holder reports its current row.
         */
        private var position = Int.NON_SET

        init {
            containerView.setSafeClickListener {
                selectedPosition = this@CompanyViewHolder.position
                // Rebind every row so only the clicked one shows the selected background
                notifyItemRangeChanged(0, items.size)
                // Runs after the rebind is requested and receives the item from this holder's last
                // bind.
                this@CompanyAdapter.onItemClickListener?.invoke(company)
            }
        }

        fun bind(position: Int) {
            company = items[position]
            this.position = position
            containerView.findViewById<CircularImageView>(R.id.imageView).loadImage(company.avatar)
            containerView.findViewById<CustomTextView>(R.id.tvTitle).text = company.titleCompany
            containerView.findViewById<CustomTextView>(R.id.tvDescription).text = company.description
            // Both branches set a background because holders are recycled; a reused view would
            // otherwise keep the highlight from an earlier row.
            if (selectedPosition == position) {
                containerView.findViewById<LinearLayout>(R.id.llMain)
                    .setBackgroundResource(R.drawable.background_selected)
            } else {
                containerView.findViewById<LinearLayout>(R.id.llMain)
                    .setBackgroundResource(R.drawable.background_unselected)
            }
        }
    }
}
