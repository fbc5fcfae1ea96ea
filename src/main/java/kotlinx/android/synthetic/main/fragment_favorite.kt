// The view accessors of layout fragment_favorite that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.fragment_favorite

import com.bralator.android.mfexpo.R
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout

/**
 * Needs the fragment's view to exist; view!! throws before onCreateView returns or after the view
 * is destroyed.
 */
val Fragment.recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
/**
 * Typed as LinearLayout; each read repeats the lookup.
 */
val Fragment.llEmptyView: LinearLayout get() = view!!.findViewById(R.id.llEmptyView)
