// The view accessors of layout item_vote_speaker_view_holder that the Kotlin Android Extensions plugin generated; that plugin
// is gone from Kotlin, so they are written here: each looks its view up by id.
package kotlinx.android.synthetic.main.item_vote_speaker_view_holder

import com.bralator.android.mfexpo.R
import android.widget.TextView
import com.bralator.android.mfexpo.features.common.CircularImageView
import com.bralator.android.mfexpo.features.common.CustomButton
import kotlinx.android.extensions.LayoutContainer

val LayoutContainer.imageAvatar: CircularImageView get() = containerView!!.findViewById(R.id.imageAvatar)
val LayoutContainer.tvNumber: TextView get() = containerView!!.findViewById(R.id.tvNumber)
val LayoutContainer.tvContestTitle: TextView get() = containerView!!.findViewById(R.id.tvContestTitle)
val LayoutContainer.tvName: TextView get() = containerView!!.findViewById(R.id.tvName)
val LayoutContainer.tvScore: TextView get() = containerView!!.findViewById(R.id.tvScore)
val LayoutContainer.btnSend: CustomButton get() = containerView!!.findViewById(R.id.btnSend)
