// The view accessors of layout item_exhibition that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.item_exhibition

import com.bralator.android.mfexpo.R
import android.widget.TextView
import com.bralator.android.mfexpo.features.common.CustomButton
import kotlinx.android.extensions.LayoutContainer

/**
 * LayoutContainer receiver: lookups run on containerView, and containerView!! throws a
 * NullPointerException if a holder's containerView is null.
 */
val LayoutContainer.tvTitle: TextView get() = containerView!!.findViewById(R.id.tvTitle)
val LayoutContainer.tvDescription: TextView get() = containerView!!.findViewById(R.id.tvDescription)
/**
 * Cast to CustomButton on each read; the other two accessors cast to TextView the same way.
 */
val LayoutContainer.btnRedirect: CustomButton get() = containerView!!.findViewById(R.id.btnRedirect)
