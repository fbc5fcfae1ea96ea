// The view accessors of layout item_information_view_holder that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.item_information_view_holder

import com.bralator.android.mfexpo.R
import android.widget.TextView
import kotlinx.android.extensions.LayoutContainer

/**
 * Lookups go through containerView!!, so a holder with no container view throws; each read repeats
 * findViewById.
 */
val LayoutContainer.tvTitle: TextView get() = containerView!!.findViewById(R.id.tvTitle)
/**
 * Shares its name and id with the item_exhibition accessor; the import chooses which one is used.
 */
val LayoutContainer.tvDescription: TextView get() = containerView!!.findViewById(R.id.tvDescription)
