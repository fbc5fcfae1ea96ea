// The view accessors of layout item_main_drawer_view_holder that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.item_main_drawer_view_holder

import com.bralator.android.mfexpo.R
import android.widget.CheckBox
import kotlinx.android.extensions.LayoutContainer

/**
 * Looks up the checkbox under containerView on every read; containerView!! throws a
 * NullPointerException when the holder has no container view.
 */
val LayoutContainer.checkBox: CheckBox get() = containerView!!.findViewById(R.id.checkBox)
