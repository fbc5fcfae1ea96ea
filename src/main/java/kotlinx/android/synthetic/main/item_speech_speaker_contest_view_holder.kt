// The view accessors of layout item_speech_speaker_contest_view_holder that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.item_speech_speaker_contest_view_holder

import com.bralator.android.mfexpo.R
import android.widget.TextView
import com.bralator.android.mfexpo.features.common.CircularImageView
import kotlinx.android.extensions.LayoutContainer

/**
 * All six accessors are resolved against containerView and rerun findViewById on every read; a
 * null containerView throws at containerView!!.
 */
val LayoutContainer.imageSpeakerAvatar: CircularImageView get() = containerView!!.findViewById(R.id.imageSpeakerAvatar)
val LayoutContainer.tvNumber: TextView get() = containerView!!.findViewById(R.id.tvNumber)
/**
 * tvSpeakerTitle also exists on Activity in activity_speaker_detail; the receiver type and the
 * import keep the two apart.
 */
val LayoutContainer.tvSpeakerTitle: TextView get() = containerView!!.findViewById(R.id.tvSpeakerTitle)
val LayoutContainer.tvSpeakerName: TextView get() = containerView!!.findViewById(R.id.tvSpeakerName)
val LayoutContainer.tvSpeakerCompany: TextView get() = containerView!!.findViewById(R.id.tvSpeakerCompany)
/**
 * Each TextView is looked up on its own, so binding all five TextViews searches the item view five
 * times.
 */
val LayoutContainer.tvSpeakerRole: TextView get() = containerView!!.findViewById(R.id.tvSpeakerRole)
