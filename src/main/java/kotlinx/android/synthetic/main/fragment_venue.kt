// The view accessors of layout fragment_venue that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.fragment_venue

import com.bralator.android.mfexpo.R
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.bralator.android.mfexpo.features.common.AlertLoadingOfflineView

/**
 * VenueFragment imports these, and its data handler and listeners read them, so that code must run
 * while the fragment's view exists or view!! throws.
 */
val Fragment.tabLayout: TabLayout get() = view!!.findViewById(R.id.tabLayout)
/**
 * Each read reruns findViewById, so the ViewPager is looked up again every time.
 */
val Fragment.viewPager: ViewPager get() = view!!.findViewById(R.id.viewPager)
val Fragment.alertLoadingOfflineView: AlertLoadingOfflineView get() = view!!.findViewById(R.id.alertLoadingOfflineView)
