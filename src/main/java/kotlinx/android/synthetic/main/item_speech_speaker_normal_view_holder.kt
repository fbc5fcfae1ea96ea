// The view accessors of layout item_speech_speaker_normal_view_holder that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.item_speech_speaker_normal_view_holder

import com.bralator.android.mfexpo.R
import android.widget.TextView
import com.bralator.android.mfexpo.features.common.CircularImageView
import kotlinx.android.extensions.LayoutContainer

/**
 * Lookups run under containerView on every read and throw at containerView!! when the holder has
 * no container view.
 */
val LayoutContainer.imageAvatar: CircularImageView get() = containerView!!.findViewById(R.id.imageAvatar)
/**
 * tvName and tvCompanyName share names and ids with activity_speaker_detail's Activity accessors;
 * the receiver type and the import tell them apart.
 */
val LayoutContainer.tvName: TextView get() = containerView!!.findViewById(R.id.tvName)
val LayoutContainer.tvCompanyName: TextView get() = containerView!!.findViewById(R.id.tvCompanyName)
val LayoutContainer.tvJobTitle: TextView get() = containerView!!.findViewById(R.id.tvJobTitle)
