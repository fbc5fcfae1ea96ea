/*
 * Shows a list of speakers in a RecyclerView using one of two row layouts, chosen by a single
 * contest flag for the whole list rather than per item. updateSpeakers replaces the contents of
 * the backing list, sets that flag and redraws every row. onCreateViewHolder and onBindViewHolder
 * both read the flag, so the holder they create and the type they cast to must match. Both holders
 * keep the speaker they were last bound to and pass it to the shared onItemClick callback when
 * their row is tapped.
 */
package com.bralator.android.mfexpo.features.main.speech

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bralator.android.common.domain.model.Speaker
import com.bralator.android.common.extensions.logMessage
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.ui.gone
import com.bralator.android.mfexpo.ui.inflate
import com.bralator.android.mfexpo.ui.loadImage
import com.bralator.android.mfexpo.ui.setSafeClickListener
import com.bralator.android.mfexpo.ui.show
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_speech_speaker_contest_view_holder.*
import kotlinx.android.synthetic.main.item_speech_speaker_normal_view_holder.*

class SpeakerAdapter(private val speakers: ArrayList<Speaker>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Set by the caller; while it is null, taps on rows do nothing.
    var onItemClick: ((Speaker) -> Unit)? = null
    // Applies to every row at once and changes only through updateSpeakers.
    private var contestMode: Boolean = false

    inner class NormalViewHolder(override val containerView: View) :
            RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * The listener reads the lateinit speaker field, so a tap before the first bind would
         * throw.
         */
        init {
            containerView.setSafeClickListener {
                onItemClick?.invoke(speaker)
            }
        }

        private lateinit var speaker: Speaker

        fun bind(speaker: Speaker) {
            logMessage("speaker = $speaker")
            this.speaker = speaker

            tvCompanyName.text = speaker.company

            tvJobTitle.text = speaker.jobTitle

            tvName.text = speaker.fullName

            imageAvatar.loadImage(speaker.avatar)
        }

    }

    inner class ContestViewHolder(override val containerView: View) : RecyclerView.ViewHolder(
            containerView), LayoutContainer {

        init {
            containerView.setSafeClickListener {
                onItemClick?.invoke(speaker)
            }
        }

        private lateinit var speaker: Speaker

        /**
         * position arrives 1-based from onBindViewHolder, so the first row is formatted into
         * vote_entry as 1.
         */
        fun bind(speaker: Speaker, position: Int) {
            logMessage("speaker = $speaker")

            // show() is called again because a recycled holder may have been hidden for an earlier
            // speaker.
            if (speaker.allowToVote) {
                tvNumber.show()
                tvNumber.text = String.format(tvNumber.context.getString(R.string.vote_entry),
                        position)
            } else {
                tvNumber.gone()
            }

            this.speaker = speaker

            tvSpeakerCompany.text = speaker.company

            tvSpeakerTitle.text = speaker.subTitle

            tvSpeakerName.text = speaker.fullName

            // An empty job title hides the role view instead of leaving a blank line.
            if (speaker.jobTitle.isEmpty()) {
                tvSpeakerRole.gone()
            } else {
                tvSpeakerRole.show()
                tvSpeakerRole.text = speaker.jobTitle
            }

            imageSpeakerAvatar.loadImage(speaker.avatar)
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup,
            viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored here; the layout depends only on the current mode.
        return if (contestMode) {
            ContestViewHolder(parent.inflate(R.layout.item_speech_speaker_contest_view_holder))
        } else {
            NormalViewHolder(parent.inflate(R.layout.item_speech_speaker_normal_view_holder))
        }
    }

    override fun getItemCount(): Int = speakers.size

    // The view type follows the mode, so holders made for the other mode are not rebound.
    override fun getItemViewType(position: Int): Int = if (contestMode) 1 else 0

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        // The cast holds only because getItemViewType gives each mode its own type, so this holder
        // was made under the same mode.
        if (contestMode) {
            (viewHolder as ContestViewHolder).bind(speakers[index], index + 1)
        } else {
            (viewHolder as NormalViewHolder).bind(speakers[index])
        }
    }

    fun updateSpeakers(elements: List<Speaker>, contest: Boolean) {
        // If elements is the same object as speakers, clearing first leaves the list empty.
        speakers.clear()
        speakers.addAll(elements)
        contestMode = contest
        // A full refresh is used because a mode change alters the view type of every row.
        notifyDataSetChanged()
    }
}
