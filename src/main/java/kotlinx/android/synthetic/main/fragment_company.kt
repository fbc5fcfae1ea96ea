// The view accessors of layout fragment_company that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.fragment_company

import com.bralator.android.mfexpo.R
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.ImageView

/**
 * view!! throws a NullPointerException when read before the fragment's view exists or after it is
 * destroyed; this holds for every accessor here.
 */
val Fragment.imageMap: ImageView get() = view!!.findViewById(R.id.imageMap)
val Fragment.imagePlaceholder: ImageView get() = view!!.findViewById(R.id.imagePlaceholder)
/**
 * Looked up afresh on each read from the fragment's root view.
 */
val Fragment.recyclerCompany: RecyclerView get() = view!!.findViewById(R.id.recyclerCompany)
