// The view accessors of layout fragment_timeline that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.fragment_timeline

import com.bralator.android.mfexpo.R
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.bralator.android.mfexpo.features.common.AlertLoadingOfflineView

/**
 * All three accessors look up from the fragment's root view on each read and throw at view!! while
 * no view exists.
 */
val Fragment.clMain: CoordinatorLayout get() = view!!.findViewById(R.id.clMain)
val Fragment.recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
/**
 * Same name and id as in fragment_venue and fragment_notice; which one applies depends only on the
 * import.
 */
val Fragment.alertLoadingOfflineView: AlertLoadingOfflineView get() = view!!.findViewById(R.id.alertLoadingOfflineView)
