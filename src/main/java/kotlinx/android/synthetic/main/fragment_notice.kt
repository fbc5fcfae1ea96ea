// The view accessors of layout fragment_notice that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.fragment_notice

import com.bralator.android.mfexpo.R
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.webkit.WebView
import com.bralator.android.mfexpo.features.common.AlertLoadingOfflineView

/**
 * Reads go through view!!, so they throw a NullPointerException whenever the fragment has no view,
 * such as after onDestroyView.
 */
val Fragment.swipeContainer: SwipeRefreshLayout get() = view!!.findViewById(R.id.swipeContainer)
val Fragment.webView: WebView get() = view!!.findViewById(R.id.webView)
/**
 * Shares its name with the activity_onboarding and fragment_venue accessors; the imported package
 * picks which one is used.
 */
val Fragment.alertLoadingOfflineView: AlertLoadingOfflineView get() = view!!.findViewById(R.id.alertLoadingOfflineView)
