// The view accessors of layout fragment_floor that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.fragment_floor

import com.bralator.android.mfexpo.R
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.bralator.android.mfexpo.features.common.CustomButton

/**
 * Every accessor reads the fragment's current root view, so a callback that runs after the view is
 * destroyed throws at view!!.
 */
val Fragment.imageVenue: ImageView get() = view!!.findViewById(R.id.imageVenue)
val Fragment.tbnZoom: CustomButton get() = view!!.findViewById(R.id.tbnZoom)
/**
 * recyclerViewSpeech, recyclerExhibition and recyclerInformation each rerun findViewById on every
 * read, so repeated reads repeat the search.
 */
val Fragment.recyclerViewSpeech: RecyclerView get() = view!!.findViewById(R.id.recyclerViewSpeech)
val Fragment.recyclerExhibition: RecyclerView get() = view!!.findViewById(R.id.recyclerExhibition)
val Fragment.recyclerInformation: RecyclerView get() = view!!.findViewById(R.id.recyclerInformation)
